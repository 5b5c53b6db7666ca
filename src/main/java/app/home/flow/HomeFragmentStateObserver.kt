/*
 * Renders the home view model's UI state onto a HomeFragment's views, and one collector class
 * covers three display modes chosen by kind. Kind 0 only picks the online power-button image for
 * the day or night theme. Kind 1 drives the start-shift button, online timer card and state layout
 * from a MobileState, and passes the derived shift state to the app config view model. Any other
 * kind handles shift actions: it opens the end-time picker or shows a toast for a failure. All
 * modes read fragment.binding with !!, so the fragment's view must exist while collecting.
 */
package app.home.flow

import android.content.res.ColorStateList
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.di.Failure
import app.di.Progress
import app.di.Success
import app.di.UiState
import app.model.LoadStateKind
import app.model.NoShift
import app.model.Online
import app.shift.ShiftEndTimePickerDialog
import app.util.isNightMode
import com.caltelin.driver.R
import com.caltelin.driver.data.models.MobileState
import com.caltelin.driver.ui.home.HomeFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Fragment tag for the end-time picker, also used to find and remove an older copy before showing
 * a new one.
 */
private const val TAG_SHIFT_END_TIME_PICKER_DIALOG = "tag_shift_end_time_picker_dialog"

/**
 * Writes visibility only when it differs, using GONE so a hidden view takes no layout space; e.g.
 * visible=false sets GONE on a VISIBLE view and does nothing on a view that is already GONE.
 */
private fun setVisible(view: View, visible: Boolean) {
    if (visible) {
        if (view.visibility != View.VISIBLE) view.visibility = View.VISIBLE
    } else if (view.visibility != View.GONE) view.visibility = View.GONE
}

// kind selects which of the fragment's state flows this collector renders.
class HomeFragmentStateObserver(
    private val fragment: HomeFragment,
    private val kind: Int,
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        when (kind) {
            0 -> {
                // The emitted value is not read here, so each emission just reapplies the image
                // that matches the current night-mode setting.
                fragment.binding!!.imgMobileState.setImageResource(
                    if (fragment.requireContext().isNightMode()) {
                        R.drawable.ic_power_button_online_night
                    } else {
                        R.drawable.ic_power_button_online
                    }
                )
            }
            1 -> {
                val binding = fragment.binding!!
                // While a request is in progress the button and card are disabled and the spinner
                // shows, and any other state re-enables them.
                binding.btnStartShift.isEnabled = value !is Progress
                setVisible(binding.progressBarMobileState, value is Progress)
                binding.cardOnlineTimer.isEnabled = value !is Progress
                when (value) {
                    is Failure -> {
                        // The start button is forced visible only when lastValue() returns null;
                        // otherwise the visibility set by the last success stays.
                        if (fragment.homeViewModel.lastValue() == null) {
                            setVisible(binding.btnStartShift, true)
                        }
                    }
                    is Progress -> Unit
                    is Success<*> -> {
                        // The cast expects a successful state in this mode to carry a MobileState,
                        // and any other data throws ClassCastException.
                        val mobileState = value.data as MobileState
                        // The button and the timer card exclude each other: OFFLINE shows only the
                        // button, and any other load state shows only the card.
                        setVisible(binding.btnStartShift, mobileState.loadState == LoadStateKind.OFFLINE)
                        setVisible(binding.cardOnlineTimer, mobileState.loadState != LoadStateKind.OFFLINE)
                        // Online uses the circle indicator with a fixed fulvous tint; otherwise
                        // the small power icon is tinted with the load state's own colour.
                        if (mobileState.isOnline()) {
                            binding.lblOnlineTimer.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.online_circle_indicator,
                                0,
                                0,
                                0,
                            )
                            TextViewCompat.setCompoundDrawableTintList(
                                binding.lblOnlineTimer,
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        binding.lblOnlineTimer.context,
                                        R.color.colorFulvous,
                                    ),
                                ),
                            )
                        } else {
                            binding.lblOnlineTimer.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_power_button_small,
                                0,
                                0,
                                0,
                            )
                            TextViewCompat.setCompoundDrawableTintList(
                                binding.lblOnlineTimer,
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        binding.lblOnlineTimer.context,
                                        mobileState.loadState.colorRes(),
                                    ),
                                ),
                            )
                        }
                        // Assigned on every success, whether or not the shift state changed,
                        // always paired with false.
                        fragment.appConfigViewModel.shiftEmitter.value = mobileState.shiftState() to false
                        // The state layout shows only when off-trip with some shift; e.g.
                        // isOnTrip=false with shiftState()==NoShift hides it, and isOnTrip=true
                        // hides it whatever the shift.
                        setVisible(
                            view = binding.stateLayout.root,
                            visible = !mobileState.isOnTrip && mobileState.shiftState() != NoShift,
                        )
                        // On a trip the meter views are hidden and no config refresh happens;
                        // off-trip the meter is updated and config refreshed on each success.
                        if (mobileState.isOnTrip) {
                            setVisible(binding.btnLanraTro, false)
                            setVisible(binding.imgConnectedMeter, false)
                        } else {
                            fragment.updateConnectedMeter(mobileState)
                            fragment.appConfigViewModel.refresh()
                        }
                    }
                }
            }
            else -> {
                val binding = fragment.binding!!
                setVisible(binding.progressBarMobileState, value is Progress)
                binding.btnStartShift.isEnabled = value !is Progress
                binding.cardOnlineTimer.isEnabled = value !is Progress
                if (value is Success<*>) {
                    val data = value.data
                    // Only an Online result with no end time opens the picker, and other successes
                    // change nothing here.
                    if (data is Online && data.online.endTime == null) {
                        // Removing any existing picker first keeps at most one dialog under the
                        // tag when several such states arrive in a row.
                        fragment.childFragmentManager.findFragmentByTag(TAG_SHIFT_END_TIME_PICKER_DIALOG)?.let { dialog ->
                            fragment.childFragmentManager.beginTransaction()
                                .remove(dialog)
                                .commit()
                        }

                        ShiftEndTimePickerDialog().show(
                            fragment.childFragmentManager,
                            TAG_SHIFT_END_TIME_PICKER_DIALOG,
                        )
                    }
                } else if (value is Failure) {
                    // A failure is shown as a short toast with its message, while Progress only
                    // updates the enabled states above.
                    Toast.makeText(
                        fragment.requireContext(),
                        value.message,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
        }
    }
}
