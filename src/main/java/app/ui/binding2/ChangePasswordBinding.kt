/*
 * Runs the password form by hand on top of ViewDataBinding. The constructor finds the five views,
 * tags the root and requests a first bind. executeBindings reads the view model's messageView
 * state, registers it as observed slot 0 and sets the button and error text from it. onFieldChange
 * marks the binding dirty when that flow changes, so the next rebind does this again. Clicks reach
 * _internalCallbackOnClick through the listener built with source id 1; it checks the fields and
 * starts the change in the view model's scope.
 */
package app.ui.binding2

import account.profile.collectors.ChangePasswordTask
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.viewModelScope
import app.di.Failure
import app.di.Progress
import app.di.Success
import com.caltelin.driver.R
import com.caltelin.driver.data.models.ChangePasswordRequest
import com.caltelin.driver.ui.account.profile.ChangePasswordFragment
import com.caltelin.driver.ui.account.profile.ProfileViewModel
import com.excel.cab9.driversapp.generated.callback.OnClickListener
import kotlinx.coroutines.launch

/**
 * Binds the newer password page (layout fragment_change_password, shared with the older page): the
 * save button sends the three fields through [ChangePasswordTask]; the change's state shows on the
 * button and the error line, and a finished change goes out as a save event, on which the page closes.
 */
class ChangePasswordBinding(view: View) : ViewDataBinding(null, view, 1), OnClickListener.Listener {
    val currentPassword: EditText = view.findViewById<EditText>(R.id.edit_current_pwd)!!
    val newPassword: EditText = view.findViewById<EditText>(R.id.edit_new_pwd)!!
    val confirmPassword: EditText = view.findViewById<EditText>(R.id.edit_confirm_pwd)!!
    val saveButton: Button = view.findViewById<Button>(R.id.btnSave)!!
    val errorText: TextView = view.findViewById<TextView>(R.id.txt_error_message)!!
    var viewModel: ProfileViewModel? = null
    var fragment: ChangePasswordFragment? = null
    /**
     * The id 1 comes back on every click. The handler ignores it because only one view uses this
     * listener.
     */
    private val saveClick = OnClickListener(this, 1)
    /**
     * Starts true so that hasPendingBindings reports work before the first executeBindings.
     */
    private var dirty = true

    init {
        setRootTag(view)
        invalidateAll()
    }

    /** The older page's checks: every field filled, the new password typed the same twice. */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        // A click does nothing until a view model has been set.
        val model = viewModel ?: return
        val current = currentPassword.text.toString()
        val next = newPassword.text.toString()
        val repeat = confirmPassword.text.toString()
        when {
            // Example: current a, new b and confirm empty shows all_fields_required. All three
            // filled, with new b and confirm c, shows the mismatch message.
            current.isEmpty() || next.isEmpty() || repeat.isEmpty() -> errorText.setText(R.string.all_fields_required)
            next != repeat -> errorText.setText(R.string.new_pwd_confirm_pwd_not_matching)
            else -> {
                // Clears the last check's message before the request runs. A later Failure writes
                // its own message through executeBindings.
                errorText.text = null
                model.viewModelScope.launch {
                    ChangePasswordTask(ChangePasswordRequest(current, next, repeat), model)()
                    // The state is read once, right after the task returns, and only a Success
                    // that is already in messageView at that moment goes out on saveEvents.
                    val outcome = model.messageView.value
                    if (outcome is Success<*>) model.saveEvents.emit(outcome)
                }
            }
        }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {
        dirty = false
        val state = viewModel?.messageView
        // This runs on every bind, so slot 0 follows the current view model's flow, or null when
        // there is none.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, state)
        val value = state?.value
        saveButton.setOnClickListener(saveClick)
        // Disabled only while the state is Progress. Any other state, including null, enables the
        // button.
        saveButton.isEnabled = value !is Progress
        // Only a Failure writes the error line. Other states leave the existing text in place.
        if (value is Failure) errorText.text = value.message
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Only the one registered flow counts. Any other slot or field id returns false, which
        // tells the framework nothing changed.
        if (localFieldId != 0 || fieldId != 0) return false
        dirty = true
        return true
    }
}
