/*
 * Booking form that takes a pickup address and a drop place chosen through a place picker, then
 * submits a booking. onViewCreated sets the click listeners and, while the view is at least
 * STARTED, runs two collectors that draw the view model's address and booking states. onClick
 * checks the fields in order: an empty pickup shows a snackbar, a missing drop place or empty drop
 * text runs ShowErrorAction, and otherwise BookingSubmitAction gets the drop place. The view model
 * is activity-scoped, so its state outlives this fragment's view.
 */
package lanratro

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.BaseBindingFragment
import callbacks.PlacePickedCallback
import com.caltelin.driver.R
import com.caltelin.driver.databinding.FragmentCreateLanraTroBookingBinding
import com.caltelin.driver.ui.lanratro.CreateLanraTroBookingViewModel
import com.google.android.material.snackbar.Snackbar
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch

/**
 * Create flag down booking form.
 *
 */

class CreateLanraTroBookingFragment : BaseBindingFragment(3),
    View.OnClickListener {

    val binding by viewBinding(FragmentCreateLanraTroBookingBinding::bind)
    val viewModel by activityViewModels<CreateLanraTroBookingViewModel>()
    /**
     * Registered while the fragment is being constructed, because activity-result launchers must
     * be registered before the fragment is started; the picked result goes to PlacePickedCallback.
     */
    private val placePickerLauncher =
        registerForActivityResult(PlacePickerContract(), PlacePickedCallback(this))

    internal companion object {}

    //******************************************
    //  LifeCycle
    //******************************************

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.txtLanraTroDropAddress.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so the
            // collectors do not update the binding while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { BookingStateCollector(this@CreateLanraTroBookingFragment) }
                launch { BookingEventCollector(this@CreateLanraTroBookingFragment) }
            }
        }
    }

    //******************************************
    //  OnClickListener
    //******************************************

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.submitButton -> {
                val pickUpAddress = binding.txtLanraTroPickupAddress.text.trim()

                if (pickUpAddress.isEmpty()) {
                    Snackbar.make(binding.root, R.string.text_flag_down_pickup_location, Snackbar.LENGTH_SHORT).show()
                } else {
                    val dropPlace = viewModel.dropPlace
                    // Both the picked place and the visible drop text are required; text made only
                    // of spaces counts as empty after trim.
                    if (dropPlace == null || binding.txtLanraTroDropAddress.text.trim()
                            .isEmpty()
                    ) {
                        runAction(ShowErrorAction(this))
                    } else {
                        runAction(BookingSubmitAction(this, dropPlace))
                    }
                }
            }
            R.id.txtLanraTroDropAddress -> {
                placePickerLauncher.launch(Unit)
            }
        }
    }
}
