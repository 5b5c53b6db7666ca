/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. kind picks a branch,
 * and that branch casts target to the type it expects, so a kind paired with the wrong target
 * throws ClassCastException only when the view is clicked. Kinds 0 to 14 each have their own
 * branch, and every other value, negatives included, falls to the job pool filter branch. The
 * listener keeps no state of its own; its toggling branches read the target's current UI to decide
 * which way to go.
 */
package app.chat

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.model.DateRange
import app.ui.widgets.ClearableField
import app.ui.widgets.PasswordField
import app.ui.widgets.SearchField
import com.caltelin.driver.data.models.BiddingTab
import com.caltelin.driver.settings.ble.BleDeviceListFragment
import com.caltelin.driver.settings.ble.ConnectBleFragment
import com.caltelin.driver.ui.account.payments.PaymentSummaryFragment
import com.caltelin.driver.ui.account.profile.UpdateProfileFragment
import com.caltelin.driver.ui.booking.bid.JobPoolBidFragment
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.ui.login.ResetPasswordFragment
import com.caltelin.driver.widgets.ErrorView
import com.google.android.material.datepicker.m_2
import com.google.android.material.snackbar.Snackbar
import com.fenvevo.base.common.extensions.showKeyboard
import com.fenvevo.designlib.circuitui.components.SumUpContextualNavigation
import com.fenvevo.designlib.circuitui.components.SumUpNotificationToast
import com.fenvevo.merchant.reader.troubleshooting.ui.BtResetOptionFragment
import java.util.regex.Pattern

/** Click listener shared by several screens; [kind] selects which action runs on [target]. */
class SwitchClickListener(
    val kind: Int,
    val target: Any?,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> { (target as AttachmentPreviewDialog).dismiss() }
            // refresh runs whenever the field exists, even if its text is null.
            1 -> { (target as SearchField).let { target -> target.field?.let { field -> field.text?.clear(); target.refresh() } } }
            2 -> { (target as ClearableField).onIconClick() }
            3 -> { (target as PasswordField).let { target ->
                val ss = target.field?.selectionEnd ?: return
                if (target.field?.transformationMethod is android.text.method.PasswordTransformationMethod) target.field?.transformationMethod = null
                else target.field?.transformationMethod = android.text.method.PasswordTransformationMethod.getInstance()
                // selectionEnd is -1 when there is no selection, so only a real cursor position is
                // restored.
                if (ss >= 0) target.field?.setSelection(ss)
                target.refresh()
            } }
            4 -> { (target as HomeActivity).appUpdateManager.completeUpdate() }
            // The input is trimmed first, so an entry made only of spaces counts as empty and
            // shows the error instead of sending a request.
            5 -> { (target as ResetPasswordFragment).let { val email = it.binding.txtForgotPwdUsername.text.trim().toString()
                if (email.isEmpty()) {
                    it.binding.inputForgotPwdUsername.let { textInput ->
                        textInput.isErrorEnabled = true
                        textInput.error = textInput.context.getString(2132082906)
                    }
                } else {
                    // The keyboard is hidden and any earlier error is cleared before the request
                    // starts, so the form no longer shows a stale error.
                    val activity = it.requireActivity()
                    WindowInsetsControllerCompat(activity.window, activity.window.decorView).hide(WindowInsetsCompat.Type.ime())
                    it.binding.inputForgotPwdUsername.let { textInput ->
                        textInput.isErrorEnabled = false
                        textInput.error = null
                    }
                    it.viewModel.resetPassword(email)
                }
            } }
            6 -> { SumUpContextualNavigation.a(target as SumUpContextualNavigation, view) }
            7 -> { (target as SumUpNotificationToast).visibility = View.GONE }
            8 -> { (target as ErrorView).events?.invoke() }
            9 -> { (target as m_2).let {
                it.T.isEnabled = it.o().u != null
                it.R.toggle()
                // G flips between the two values: 1 becomes 0, and 0 or any other value becomes 1.
                it.G = if (it.G == 1) 0 else 1
                it.u(it.R)
                it.s()
            } }
            10 -> { BtResetOptionFragment.n(target as BtResetOptionFragment, view) }
            11 -> { (target as BleDeviceListFragment).let { it.viewModel.bluetooth.handler().startDiscovery(it.requireActivity(), false) } }
            12 -> { (target as ConnectBleFragment).let {
                // Works as a connect/disconnect toggle: a disconnected handler starts autoConnect,
                // and a connected one is disconnected with a fixed reason text.
                if (!it.handlerHolder().bluetooth.handler().isConnected()) { it.handlerHolder().bluetooth.handler().autoConnect(false) }
                else it.handlerHolder().bluetooth.handler().disconnect("User disconnected")
            } }
            13 -> { (target as PaymentSummaryFragment).let {
                // The first click with no file saves the summary as a PDF; once file is set, the
                // same button opens it in the PDF viewer.
                if (it.file == null) { it.viewModel.savePaymentSummaryAsPdf(it.args.payment) }
                else app.UhfHelper.gotoPdfViewer(it.requireContext(), it.file!!)
            } }
            14 -> { (target as UpdateProfileFragment).let{
                // The button label acts as the mode flag: the first string resource enters edit
                // mode and the second one saves, while any other label does nothing.
                if (it.binding!!.saveButton.text == it.getString(2132082738)) {
                    // A stored "NA" placeholder is cleared so that editing starts from an empty
                    // field.
                    if (it.binding!!.txtMobileNumber.text.trim().toString() == "NA") it.binding!!.txtMobileNumber.setText("")
                    it.binding!!.inputLayout.isEnabled = true
                    it.binding!!.saveButton.setText(2132082754)
                    it.binding!!.txtMobileNumber.setSelection(it.binding!!.txtMobileNumber.length())
                    it.binding!!.txtMobileNumber.requestFocus()
                    it.binding!!.txtMobileNumber.showKeyboard()
                } else if (it.binding!!.saveButton.text == it.getString(2132082754)) {
                    val newNumber: String = it.binding!!.txtMobileNumber.text.trim().toString()
                    val activity = it.requireActivity()
                    WindowInsetsControllerCompat(activity.window, activity.window.decorView).hide(WindowInsetsCompat.Type.ime())
                    // An unchanged or invalid number shows a snackbar and restores the stored
                    // phone, but the label stays on save, so the field remains editable.
                    if (newNumber == it.viewModel.getDriver()?.phone) {
                        Snackbar.make(it.binding!!.root, it.binding!!.root.resources.getText(2132082928), Snackbar.LENGTH_SHORT).show()
                        it.binding!!.txtMobileNumber.setText(it.viewModel.getDriver()?.phone ?: "")
                        it.binding!!.txtMobileNumber.setSelection(it.binding!!.txtMobileNumber.length())
                    } else if (newNumber.isEmpty() || !Pattern.compile("^([0]|\\+\\d{1,3}[- ]?)?\\d{10}\$").matcher(newNumber).matches()){
                        Snackbar.make(it.binding!!.root, it.binding!!.root.resources.getText(2132082903), Snackbar.LENGTH_SHORT).show()
                        it.binding!!.txtMobileNumber.setText(it.viewModel.getDriver()?.phone ?: "")
                        it.binding!!.txtMobileNumber.setSelection(it.binding!!.txtMobileNumber.length())
                    } else {
                        // Only a valid, changed number returns the button to its first label,
                        // locks the input and sends the update.
                        it.binding!!.saveButton.setText(2132082738)
                        it.binding!!.inputLayout.isEnabled = false
                        it.viewModel.updatePhoneNumber(newNumber)
                    }
                }
            } }
            else -> { (target as JobPoolBidFragment).let { filterContainer ->
                if (filterContainer.binding.jobPoolDateList.visibility == View.VISIBLE) {
                    // The list toggles: VISIBLE becomes GONE, while GONE or INVISIBLE becomes
                    // VISIBLE; the check below reads the new state.
                    if (filterContainer.binding.jobPoolDateList.visibility != View.GONE) filterContainer.binding.jobPoolDateList.visibility = View.GONE
                } else if (filterContainer.binding.jobPoolDateList.visibility != View.VISIBLE) filterContainer.binding.jobPoolDateList.visibility = View.VISIBLE
                if (filterContainer.binding.jobPoolDateList.visibility == View.VISIBLE) {
                    filterContainer.loadTab(
                        filterContainer.tabs()[filterContainer.binding.jobPoolTabLayout.selectedTabPosition],
                        filterContainer.currentRange()
                    )
                } else {
                    // Closing the list reloads all three tabs with the default range, which drops
                    // any chosen date filter.
                    filterContainer.loadTab(BiddingTab.ALL, DateRange.DEFAULT)
                    filterContainer.loadTab(BiddingTab.ARCHIVED, DateRange.DEFAULT)
                    filterContainer.loadTab(BiddingTab.SELECTED, DateRange.DEFAULT)
                }
            } }
        }
    }
}
