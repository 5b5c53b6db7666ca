/*
 * Binds the account screen's views to a ProfileViewModel and turns five button presses into
 * profile updates or navigation. Ten StateFlows from the model are each registered under a field
 * id from 0 to 9. When one of them changes, onFieldChange sets that id's bit in mDirtyFlags, and
 * executeBindings later reads the bit to refresh only the views that flow feeds. invalidateAll
 * sets bit 0x1000, which every mask in executeBindings includes, so a full pass rereads all flows
 * and attaches the click listeners. Clicks come back through onClick with the id given to each
 * OnClickListener, read the fragment's views and launch a task in the model's viewModelScope.
 */
package app.ui.binding2

import com.caltelin.driver.R
import account.profile.collectors.UpdateAddressTask
import account.profile.collectors.UpdateCityTask
import account.profile.collectors.UpdateFirstNameTask
import account.profile.collectors.UpdateZipCodeTask
import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.Patterns
import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.di.UiState
import callback.ClickHandler
import com.caltelin.driver.ui.account.profile.AccountInfoFragment
import com.caltelin.driver.ui.account.profile.ProfileViewModel
import com.google.android.material.button.MaterialButton
import com.excel.cab9.driversapp.generated.callback.OnClickListener
import com.google.android.material.snackbar.Snackbar
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.launch
import androidx.databinding.ViewDataBindingKtx
import util.FragmentDelegates

/**
 * Binds the account screen. The same object is also the click handler that receives the ids of the
 * five OnClickListener callbacks made in init.
 */
class AccountInfoBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : AccountInfoBindingBase(
    null, view,
    bindings[3] as MaterialButton,
    bindings[14] as MaterialButton,
    bindings[8] as MaterialButton,
    bindings[11] as MaterialButton,
    bindings[17] as MaterialTextView,
    bindings[15] as ProgressBar,
    bindings[9] as ProgressBar,
    bindings[12] as ProgressBar,
    bindings[4] as ProgressBar,
    bindings[16] as RecyclerView,
    bindings[2] as EditText,
    bindings[13] as EditText,
    bindings[7] as EditText,
    bindings[10] as EditText
), ClickHandler {

    /**
     * Bit set of pending work: bits 0x1 to 0x200 stand for the ten flows by field id, and 0x1000
     * stands for a full rebind. It starts at -1 with every bit set, then init replaces it with
     * 4096 through invalidateAll. Every read and write happens under synchronized(this).
     */
    var mDirtyFlags: Long = -1L

    /**
     * Status text view at slot 1, whose text comes from the model's emailState flow.
     */
    val textStatus: MaterialTextView

    /**
     * Text field at slot 5, whose text follows the model's passwordState flow.
     */
    val inputField: EditText

    /**
     * Button at slot 6; a press goes through callback2 to onClick id 2, which only navigates.
     */
    val actionButton: MaterialButton

    /**
     * Carries id 5 to onClick and is attached to btnEditAccountNo.
     */
    val callback5: OnClickListener

    /**
     * Carries id 3 to onClick and is attached to btnEditBankName.
     */
    val callback3: OnClickListener

    /**
     * Carries id 1 to onClick and is attached to btnEditEmail.
     */
    val callback1: OnClickListener

    /**
     * Carries id 4 to onClick and is attached to btnEditSortCode.
     */
    val callback4: OnClickListener

    /**
     * Carries id 2 to onClick and is attached to actionButton.
     */
    val callback2: OnClickListener
    /**
     * Asks bindingsOf for an 18-slot array for the root, passing sViewIndexMap, which lists two
     * view ids for slots 16 and 17. The private constructor then reads slots 0 to 17 from that
     * array.
     */
    constructor(view: View) : this(view, bindingsOf(view, 18, sViewIndexMap))

    /**
     * Clears the tag of each bound view and the root, and keeps the three views the base class
     * does not hold. It also creates the five click callbacks, then ends with invalidateAll so the
     * first executeBindings pass sees bit 0x1000.
     */
    init {
        btnEditEmail.tag = null
        btnEditAccountNo.tag = null
        btnEditBankName.tag = null
        btnEditSortCode.tag = null
        (bindings[0] as NestedScrollView).tag = null
        textStatus = bindings[1] as MaterialTextView
        textStatus.tag = null
        inputField = bindings[5] as EditText
        inputField.tag = null
        actionButton = bindings[6] as MaterialButton
        actionButton.tag = null
        progressAccountNo.tag = null
        progressBankName.tag = null
        progressSortCode.tag = null
        progressEmail.tag = null
        txtAccountEmail.tag = null
        txtBankAccountNo.tag = null
        txtBankName.tag = null
        txtBankSortCode.tag = null
        setRootTag(view)
        // Each callback holds this binding and an id, and that id is the sourceId onClick switches
        // on. They are created before invalidateAll, because executeBindings attaches them once
        // bit 0x1000 is set.
        callback5 = OnClickListener(this, 5)
        callback3 = OnClickListener(this, 3)
        callback1 = OnClickListener(this, 1)
        callback4 = OnClickListener(this, 4)
        callback2 = OnClickListener(this, 2)
        invalidateAll()
    }

    /**
     * Ids 1, 3, 4 and 5 share a two-press pattern. If the field is disabled, the press makes it
     * editable by passing its view id to setEditableField. If it is already enabled, the press
     * passes 0 and launches a save with the trimmed text. A null fragment turns any press into a
     * no-op, and fragment.binding!! throws if the fragment's binding is null.
     */
    override fun onClick(sourceId: Int) {
        when (sourceId) {
            1 -> {
                val fragment: AccountInfoFragment? = this.fragment
                if (fragment != null) {
                    if ((fragment.binding!! as AccountInfoBindingBase).txtAccountEmail.isEnabled) {
                        val email = (fragment.binding!! as AccountInfoBindingBase).txtAccountEmail.text.trim().toString()
                        // Only the email entry is checked, using the platform
                        // Patterns.EMAIL_ADDRESS pattern on the trimmed text. A failed match shows
                        // a short Snackbar and leaves the field editable, so the user can correct
                        // it and press again.
                        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            val root: View = (fragment.binding!! as AccountInfoBindingBase).root
                            Snackbar.make(root, root.resources.getText(R.string.enter_valid_email_id), Snackbar.LENGTH_SHORT).show()
                        } else {
                            // setEditableField(0) runs before the launch, so the field leaves edit
                            // mode at once while the task runs later in the coroutine.
                            fragment.setEditableField(0)
                            val model: ProfileViewModel = fragment.viewModel
                            // The task is built and invoked inside the coroutine. Launching in
                            // viewModelScope ties it to the model, and that scope is cancelled
                            // when the model is cleared.
                            model.viewModelScope.launch { UpdateFirstNameTask(email, model)() }
                        }
                    } else {
                        fragment.setEditableField(R.id.accountEmail)
                    }
                }
            }
            // Id 2 comes from actionButton; it reads no field and needs only a non-null fragment.
            2 -> {
                val fragment: AccountInfoFragment? = this.fragment
                if (fragment != null) {
                    NavHostFragment.findNavController(fragment).navigate(ActionOnlyNavDirections(R.id.action_account_info_to_change_password))
                }
            }
            3 -> {
                val fragment: AccountInfoFragment? = this.fragment
                if (fragment != null) {
                    if ((fragment.binding!! as AccountInfoBindingBase).txtBankName.isEnabled) {
                        fragment.setEditableField(0)
                        val model: ProfileViewModel = fragment.viewModel
                        // There is no format check here, so a blank entry trims to an empty string
                        // and is still sent to the task.
                        val data = (fragment.binding!! as AccountInfoBindingBase).txtBankName.text.trim().toString()
                        model.viewModelScope.launch { UpdateZipCodeTask(data, model)() }
                    } else {
                        fragment.setEditableField(R.id.bankName)
                    }
                }
            }
            // Sort code row: the same two-press pattern as the bank name, with the trimmed text
            // going to UpdateCityTask.
            4 -> {
                val fragment: AccountInfoFragment? = this.fragment
                if (fragment != null) {
                    if ((fragment.binding!! as AccountInfoBindingBase).txtBankSortCode.isEnabled) {
                        fragment.setEditableField(0)
                        val model: ProfileViewModel = fragment.viewModel
                        val data = (fragment.binding!! as AccountInfoBindingBase).txtBankSortCode.text.trim().toString()
                        model.viewModelScope.launch { UpdateCityTask(data, model)() }
                    } else {
                        fragment.setEditableField(R.id.sortCode)
                    }
                }
            }
            // Account number row: the same two-press pattern, with the trimmed text going to
            // UpdateAddressTask.
            5 -> {
                val fragment: AccountInfoFragment? = this.fragment
                if (fragment != null) {
                    if ((fragment.binding!! as AccountInfoBindingBase).txtBankAccountNo.isEnabled) {
                        fragment.setEditableField(0)
                        val model: ProfileViewModel = fragment.viewModel
                        val data = (fragment.binding!! as AccountInfoBindingBase).txtBankAccountNo.text.trim().toString()
                        model.viewModelScope.launch { UpdateAddressTask(data, model)() }
                    } else {
                        fragment.setEditableField(R.id.accountNumber)
                    }
                }
            }
        }
    }

    /**
     * Snapshots mDirtyFlags and clears it in one locked step, so a flow change that lands during
     * the pass sets a fresh bit for the next pass and is not lost. Each mask is the flow's own bit
     * plus 0x800 and 0x1000. For example, after onFieldChange marks field 3, flags is 0x8. Then
     * 0x8 and 0x1808 is nonzero, so only the sort code is reread and set, while 0x8 and 0x1000 is
     * zero, so the listeners are left alone.
     */
    override fun executeBindings() {
        val flags = synchronized(this) {
            val localMDirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
            localMDirtyFlags
        }
        // With a null model every flow is null, so every value stays null and the views below get
        // null text and null state.
        val model: ProfileViewModel? = viewModel
        var inputText: String? = null
        var email: String? = null
        var bankName: String? = null
        var emailState: UiState? = null
        var sortCode: String? = null
        var statusText: String? = null
        var accountNumberState: UiState? = null
        var bankNameState: UiState? = null
        var sortCodeState: UiState? = null
        var accountNumber: String? = null
        // 0x1BFF covers bits 0x1 to 0x200 plus 0x800 and 0x1000, so all flow reads are skipped
        // when no relevant bit is set.
        if ((flags and 0x1BFFL) != 0L) {
            if ((flags and 0x1801L) != 0L) {
                val emailFlow = model?.accountEmailState
                // The id given here is the index onFieldChange receives for this flow. The
                // registration is made each pass with the flow read from the current model.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, emailFlow)
                email = if (emailFlow != null) emailFlow.value as String? else null
            }
            if ((flags and 0x1802L) != 0L) {
                val bankNameFlow = model?.bankNameState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, bankNameFlow)
                bankName = if (bankNameFlow != null) bankNameFlow.value as String? else null
            }
            if ((flags and 0x1804L) != 0L) {
                // Field id 2 reads saveResultView, and its value drives the email button and the
                // email progress bar.
                val emailStateFlow = model?.saveResultView
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, emailStateFlow)
                emailState = if (emailStateFlow != null) emailStateFlow.value as UiState? else null
            }
            if ((flags and 0x1808L) != 0L) {
                val sortCodeFlow = model?.sortCodeState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, sortCodeFlow)
                sortCode = if (sortCodeFlow != null) sortCodeFlow.value as String? else null
            }
            if ((flags and 0x1810L) != 0L) {
                // Field id 4 is emailState, which feeds textStatus and not txtAccountEmail.
                val statusFlow = model?.emailState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, statusFlow)
                statusText = if (statusFlow != null) statusFlow.value as String? else null
            }
            if ((flags and 0x1820L) != 0L) {
                // Ids 5, 6 and 7 read successView, loadingView and errorView. Their UiState values
                // go to the account number, bank name and sort code button and progress pairs, in
                // that order.
                val accountNumberStateFlow = model?.successView
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, accountNumberStateFlow)
                accountNumberState = if (accountNumberStateFlow != null) accountNumberStateFlow.value as UiState? else null
            }
            if ((flags and 0x1840L) != 0L) {
                val bankNameStateFlow = model?.loadingView
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, bankNameStateFlow)
                bankNameState = if (bankNameStateFlow != null) bankNameStateFlow.value as UiState? else null
            }
            if ((flags and 0x1880L) != 0L) {
                val sortCodeStateFlow = model?.errorView
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, sortCodeStateFlow)
                sortCodeState = if (sortCodeStateFlow != null) sortCodeStateFlow.value as UiState? else null
            }
            if ((flags and 0x1900L) != 0L) {
                val accountNumberFlow = model?.accountNumberState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, accountNumberFlow)
                accountNumber = if (accountNumberFlow != null) accountNumberFlow.value as String? else null
            }
            if ((flags and 0x1A00L) != 0L) {
                val inputTextFlow = model?.passwordState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, inputTextFlow)
                // A null flow leaves inputText null, the same outcome as the other reads.
                if (inputTextFlow != null) {
                    inputText = inputTextFlow.value as String?
                }
            }
        }
        // Each UiState is given to both the button and the progress bar of one row, so the two are
        // always bound from the same value.
        if ((flags and 0x1804L) != 0L) {
            FragmentDelegates.bindState(btnEditEmail, emailState)
            FragmentDelegates.bindState(progressEmail, emailState)
        }
        // Listeners are attached only on a full rebind, because only invalidateAll sets 0x1000; a
        // single flow change never reattaches them.
        if ((flags and 0x1000L) != 0L) {
            btnEditEmail.setOnClickListener(callback1)
            btnEditAccountNo.setOnClickListener(callback5)
            btnEditBankName.setOnClickListener(callback3)
            btnEditSortCode.setOnClickListener(callback4)
            actionButton.setOnClickListener(callback2)
        }
        if ((flags and 0x1820L) != 0L) {
            FragmentDelegates.bindState(btnEditAccountNo, accountNumberState)
            FragmentDelegates.bindState(progressAccountNo, accountNumberState)
        }
        if ((flags and 0x1840L) != 0L) {
            FragmentDelegates.bindState(btnEditBankName, bankNameState)
            FragmentDelegates.bindState(progressBankName, bankNameState)
        }
        if ((flags and 0x1880L) != 0L) {
            FragmentDelegates.bindState(btnEditSortCode, sortCodeState)
            FragmentDelegates.bindState(progressSortCode, sortCodeState)
        }
        if ((flags and 0x1810L) != 0L) {
            TextViewBindingAdapter.setText(textStatus, statusText)
        }
        if ((flags and 0x1A00L) != 0L) {
            TextViewBindingAdapter.setText(inputField, inputText)
        }
        if ((flags and 0x1801L) != 0L) {
            TextViewBindingAdapter.setText(txtAccountEmail, email)
        }
        if ((flags and 0x1900L) != 0L) {
            TextViewBindingAdapter.setText(txtBankAccountNo, accountNumber)
        }
        if ((flags and 0x1802L) != 0L) {
            TextViewBindingAdapter.setText(txtBankName, bankName)
        }
        if ((flags and 0x1808L) != 0L) {
            TextViewBindingAdapter.setText(txtBankSortCode, sortCode)
        }
    }

    /** This binding's variables are set as fields; none goes by a variable id. */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    /**
     * Returns true while any bit is set, including the -1 starting value. The lock makes the read
     * see writes from onFieldChange and invalidateAll.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Replaces the flags with 0x1000 rather than ORing it in. That bit is in every mask, so the
     * next pass redoes every view and the listeners. requestRebind is called after the lock is
     * released.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4096L
        }
        requestRebind()
    }

    /**
     * Index is the field id given to updateStateFlowRegistration, from 0 to 9, and the bit set is
     * 1 shl index. For example, index 9 sets 0x200, which the 0x1A00 mask routes to inputField.
     * Only p1 of 0 marks a bit and returns true; any other p1, or an index outside 0 to 9, returns
     * false and leaves the flags unchanged.
     */
    override fun onFieldChange(
        index: Int,
        receiver: Any?,
        p1: Int
    ): Boolean = when (index) {
        0 -> {
            receiver as kotlinx.coroutines.flow.StateFlow<*>?
            if (p1 == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                true
            } else {
                false
            }
        }
        1 -> {
            receiver as kotlinx.coroutines.flow.StateFlow<*>?
            if (p1 == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                true
            } else {
                false
            }
        }
        2 -> {
            receiver as kotlinx.coroutines.flow.StateFlow<*>?
            if (p1 == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                true
            } else {
                false
            }
        }
        3 -> {
            receiver as kotlinx.coroutines.flow.StateFlow<*>?
            if (p1 == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                true
            } else {
                false
            }
        }
        4 -> {
            receiver as kotlinx.coroutines.flow.StateFlow<*>?
            if (p1 == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                true
            } else {
                false
            }
        }
        5 -> {
            receiver as kotlinx.coroutines.flow.StateFlow<*>?
            if (p1 == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
                }
                true
            } else {
                false
            }
        }
        6 -> {
            receiver as kotlinx.coroutines.flow.StateFlow<*>?
            if (p1 == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x40L
                }
                true
            } else {
                false
            }
        }
        7 -> {
            receiver as kotlinx.coroutines.flow.StateFlow<*>?
            if (p1 == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x80L
                }
                true
            } else {
                false
            }
        }
        8 -> {
            receiver as kotlinx.coroutines.flow.StateFlow<*>?
            if (p1 == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x100L
                }
                true
            } else {
                false
            }
        }
        9 -> {
            receiver as kotlinx.coroutines.flow.StateFlow<*>?
            if (p1 == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x200L
                }
                true
            } else {
                false
            }
        }
        else -> false
    }

    /**
     * sViewIndexMap lists two view ids for slots 16 and 17, the RecyclerView and text view passed
     * to the base constructor.
     */
    companion object {
        @JvmField
        val sViewIndexMap: SparseIntArray = SparseIntArray()

        init {
            sViewIndexMap.put(R.id.driver_tag_list, 16)
            sViewIndexMap.put(R.id.lbl_empty_driver_tags, 17)
        }
    }

}
