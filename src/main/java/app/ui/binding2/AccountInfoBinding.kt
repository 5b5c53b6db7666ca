package app.ui.binding2

import account.profile.collectors.UpdateAddressTask
import account.profile.collectors.UpdateCityTask
import account.profile.collectors.UpdateFirstNameTask
import account.profile.collectors.UpdateZipCodeTask
import adapters.BindingAdapters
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
import com.google.android.material.datepicker.z_2
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.launch
import util.FragmentDelegates
import util.NavControllerProvider

/**
 * Binds the account screen. The same object is also the click handler that receives the ids of the
 * five z_2 callbacks made in init.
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
     * Bits 0 to 9 each mark one view-model flow as changed, in the order it is registered in d().
     * 0x800 marks a new view model and 0x1000 a full rebind. Starting at -1 sets every bit, so the
     * first d() reads and binds everything.
     */
    var mDirtyFlags: Long = -1L

    val textStatus: MaterialTextView

    val inputField: EditText

    val actionButton: MaterialButton

    val callback5: z_2

    val callback3: z_2

    val callback1: z_2

    val callback4: z_2

    val callback2: z_2
    /**
     * 18 slots are enough because the highest index used by the casts and by sViewIndexMap is 17.
     */
    constructor(view: View) : this(view, b0.g.j(view, 18, null, sViewIndexMap))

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
        p(view)
        // Callbacks are created after p(view). The first argument is the id that onClick receives,
        // so these ids must match the branches in onClick.
        callback5 = z_2(5, 1, this)
        callback3 = z_2(3, 1, this)
        callback1 = z_2(1, 1, this)
        callback4 = z_2(4, 1, this)
        callback2 = z_2(2, 1, this)
        h()
    }

    /**
     * Each edit button toggles its field. While the field is disabled, a click only calls
     * setEditableField with a view id. While it is enabled, setEditableField(0) runs first and
     * then the trimmed text is sent to the view model on viewModelScope. A click is ignored when
     * the fragment is null, and binding!! throws if the fragment has no binding.
     */
    override fun onClick(sourceId: Int) {
        when (sourceId) {
            1 -> {
                val fragment: AccountInfoFragment? = this.fragment
                if (fragment != null) {
                    if ((fragment.binding!! as AccountInfoBindingBase).txtAccountEmail.isEnabled) {
                        val email = (fragment.binding!! as AccountInfoBindingBase).txtAccountEmail.text.trim().toString()
                        // The trimmed email must match Patterns.EMAIL_ADDRESS. On a mismatch the
                        // field stays editable and only a message is shown on the binding root, so
                        // nothing is sent.
                        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            val root: View = (fragment.binding!! as AccountInfoBindingBase).d
                            I4.l_2.h(root, root.resources.getText(2132082900), -1).j()
                        } else {
                            fragment.setEditableField(0)
                            val model: ProfileViewModel = fragment.viewModel
                            model.viewModelScope.launch(block = UpdateFirstNameTask(email, model, null))
                        }
                    } else {
                        fragment.setEditableField(2131428844)
                    }
                }
            }
            2 -> {
                val fragment: AccountInfoFragment? = this.fragment
                if (fragment != null) {
                    // Id 2 belongs to actionButton and only navigates. It does not depend on any
                    // field state.
                    NavControllerProvider.findNavController(fragment).navigate(w0.a_2(2131427385))
                }
            }
            3 -> {
                val fragment: AccountInfoFragment? = this.fragment
                if (fragment != null) {
                    if ((fragment.binding!! as AccountInfoBindingBase).txtBankName.isEnabled) {
                        fragment.setEditableField(0)
                        val model: ProfileViewModel = fragment.viewModel
                        val data = (fragment.binding!! as AccountInfoBindingBase).txtBankName.text.trim().toString()
                        model.viewModelScope.launch(block = UpdateZipCodeTask(data, model, null))
                    } else {
                        fragment.setEditableField(2131428846)
                    }
                }
            }
            4 -> {
                val fragment: AccountInfoFragment? = this.fragment
                if (fragment != null) {
                    if ((fragment.binding!! as AccountInfoBindingBase).txtBankSortCode.isEnabled) {
                        fragment.setEditableField(0)
                        val model: ProfileViewModel = fragment.viewModel
                        val data = (fragment.binding!! as AccountInfoBindingBase).txtBankSortCode.text.trim().toString()
                        model.viewModelScope.launch(block = UpdateCityTask(data, model, null))
                    } else {
                        fragment.setEditableField(2131428847)
                    }
                }
            }
            5 -> {
                val fragment: AccountInfoFragment? = this.fragment
                if (fragment != null) {
                    if ((fragment.binding!! as AccountInfoBindingBase).txtBankAccountNo.isEnabled) {
                        fragment.setEditableField(0)
                        val model: ProfileViewModel = fragment.viewModel
                        val data = (fragment.binding!! as AccountInfoBindingBase).txtBankAccountNo.text.trim().toString()
                        model.viewModelScope.launch(block = UpdateAddressTask(data, model, null))
                    } else {
                        fragment.setEditableField(2131428845)
                    }
                }
            }
        }
    }

    /**
     * The dirty bits are copied and cleared under the lock, so a flow change during binding sets
     * its bit again for the next pass. Each flow is read only when its own bit, the view-model bit
     * 0x800 or the full-rebind bit 0x1000 is set.
     */
    override fun d() {
        val flags = synchronized(this) {
            val localMDirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
            localMDirtyFlags
        }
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
        // 0x1BFF is all ten flow bits plus 0x800 and 0x1000. When none of these is set, nothing is
        // read.
        if ((flags and 0x1BFFL) != 0L) {
            if ((flags and 0x1801L) != 0L) {
                val emailFlow = model?.email
                // Registers the flow under listener index 0, which k() maps back to bit 0x1. The
                // index passed here and the bit set in k() must stay paired. With a null model,
                // null is registered and the value stays null.
                b0.j_2.c(this, 0, emailFlow)
                // A null flow value and a null model both leave the text null.
                email = if (emailFlow != null) emailFlow.u.value as String? else null
            }
            if ((flags and 0x1802L) != 0L) {
                val bankNameFlow = model?.bankName
                b0.j_2.c(this, 1, bankNameFlow)
                bankName = if (bankNameFlow != null) bankNameFlow.u.value as String? else null
            }
            if ((flags and 0x1804L) != 0L) {
                val emailStateFlow = model?.updateEmailState
                b0.j_2.c(this, 2, emailStateFlow)
                emailState = if (emailStateFlow != null) emailStateFlow.u.value as UiState? else null
            }
            if ((flags and 0x1808L) != 0L) {
                val sortCodeFlow = model?.sortCode
                b0.j_2.c(this, 3, sortCodeFlow)
                sortCode = if (sortCodeFlow != null) sortCodeFlow.u.value as String? else null
            }
            if ((flags and 0x1810L) != 0L) {
                val statusFlow = model?.statusText
                b0.j_2.c(this, 4, statusFlow)
                statusText = if (statusFlow != null) statusFlow.u.value as String? else null
            }
            if ((flags and 0x1820L) != 0L) {
                val accountNumberStateFlow = model?.updateAccountNumberState
                b0.j_2.c(this, 5, accountNumberStateFlow)
                accountNumberState = if (accountNumberStateFlow != null) accountNumberStateFlow.u.value as UiState? else null
            }
            if ((flags and 0x1840L) != 0L) {
                val bankNameStateFlow = model?.updateBankNameState
                b0.j_2.c(this, 6, bankNameStateFlow)
                bankNameState = if (bankNameStateFlow != null) bankNameStateFlow.u.value as UiState? else null
            }
            if ((flags and 0x1880L) != 0L) {
                val sortCodeStateFlow = model?.updateSortCodeState
                b0.j_2.c(this, 7, sortCodeStateFlow)
                sortCodeState = if (sortCodeStateFlow != null) sortCodeStateFlow.u.value as UiState? else null
            }
            if ((flags and 0x1900L) != 0L) {
                val accountNumberFlow = model?.accountNumber
                b0.j_2.c(this, 8, accountNumberFlow)
                accountNumber = if (accountNumberFlow != null) accountNumberFlow.u.value as String? else null
            }
            if ((flags and 0x1A00L) != 0L) {
                val inputTextFlow = model?.inputFieldText
                b0.j_2.c(this, 9, inputTextFlow)
                if (inputTextFlow != null) {
                    inputText = inputTextFlow.u.value as String?
                }
            }
        }
        if ((flags and 0x1804L) != 0L) {
            // The button and its progress bar take the same state, so they switch together.
            FragmentDelegates.bindState(btnEditEmail, emailState)
            FragmentDelegates.bindState(progressEmail, emailState)
        }
        // Click listeners are attached only on a full rebind (0x1000). A view-model change alone
        // does not reattach them, which is safe because the callbacks do not capture the model.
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
            BindingAdapters.setText(textStatus, statusText)
        }
        // inputField is rewritten only when its own flow or the whole model changes. Other updates
        // leave what the user typed in place.
        if ((flags and 0x1A00L) != 0L) {
            BindingAdapters.setText(inputField, inputText)
        }
        if ((flags and 0x1801L) != 0L) {
            BindingAdapters.setText(txtAccountEmail, email)
        }
        if ((flags and 0x1900L) != 0L) {
            BindingAdapters.setText(txtBankAccountNo, accountNumber)
        }
        if ((flags and 0x1802L) != 0L) {
            BindingAdapters.setText(txtBankName, bankName)
        }
        if ((flags and 0x1808L) != 0L) {
            BindingAdapters.setText(txtBankSortCode, sortCode)
        }
    }

    /**
     * Reports whether any dirty bit is still pending a rebind.
     */
    override fun g(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Setting 0x1000 replaces any pending bits. Because 0x1000 is in every mask, the next d()
     * rebinds all views and reattaches the listeners.
     */
    override fun h() {
        synchronized(this) {
            mDirtyFlags = 4096L
        }
        m()
    }

    /**
     * Called when the flow registered under an index changes. Only change id 0 marks the matching
     * bit (1 shl index) dirty and returns true, and any other id or index returns false. The cast
     * only checks the receiver's type.
     */
    override fun k(
        index: Int,
        p1: Int,
        receiver: Any?
    ): Boolean = when (index) {
        0 -> {
            receiver as s8.q0_2?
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
            receiver as s8.q0_2?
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
            receiver as s8.q0_2?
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
            receiver as s8.q0_2?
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
            receiver as s8.q0_2?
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
            receiver as s8.q0_2?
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
            receiver as s8.q0_2?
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
            receiver as s8.q0_2?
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
            receiver as s8.q0_2?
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
            receiver as s8.q0_2?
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
     * Maps layout view ids to binding slots 16 and 17 for views that are located by id.
     */
    companion object {
        @JvmField
        val sViewIndexMap: SparseIntArray = SparseIntArray()

        init {
            sViewIndexMap.put(2131428516, 16)
            sViewIndexMap.put(2131428210, 17)
        }
    }

}
