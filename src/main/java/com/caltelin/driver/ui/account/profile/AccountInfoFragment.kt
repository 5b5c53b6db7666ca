/*
 * Shows a driver's banking details as a wrapping tag list plus four fields, each with an edit/save
 * button. The tag list follows the view model's bankDetailsState, while separate collectors, each
 * in its own view-lifecycle coroutine, react to load and save states. setEditableField is the one
 * switch that decides which field is enabled, which button reads SAVE and where the keyboard goes.
 */
package com.caltelin.driver.ui.account.profile

import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.di.BasePaymentFragment
import com.caltelin.driver.R
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding2.AccountInfoBinding
import decoration.SeparatorDecoration
import kotlinx.coroutines.launch
import account.profile.collectors.TagAdapter
import account.profile.collectors.AccountEmailLauncher
import account.profile.collectors.AccountInfoTagsLauncher
import account.profile.collectors.BankAccountNoButtonUpdater
import account.profile.collectors.BankNameLauncher
import account.profile.collectors.BankSortCodeLauncher
import kotlinx.coroutines.flow.collectLatest

/**
 * Fragment for editing account and banking details (bank name, sort code, account number, account email).
 */
@AndroidEntryPoint
class AccountInfoFragment : BasePaymentFragment<AccountInfoBinding>(R.layout.fragment_account_info) {

    /**
     * Scoped to this fragment by viewModels(), so each fragment instance gets its own view model,
     * which starts its own forced fetch when created.
     */
    val viewModel: ProfileViewModel by viewModels()

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel
        binding.fragment = this

        // Setup RecyclerView
        binding.profileTagList.apply {
            val separator = SeparatorDecoration(requireContext())
            addItemDecoration(separator)

            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            adapter = TagAdapter(TagAdapter.DIFF_CALLBACK)
        }

        // Collect banking details
        viewLifecycleOwner.lifecycleScope.launch {
            // The adapter is reached by a safe cast, so items are dropped if another adapter is
            // set. The state starts as null and stays null until a load succeeds, so the first
            // submission is an empty list.
            viewModel.bankDetailsState.collect { items ->
                (binding.profileTagList.adapter as? TagAdapter)?.submitList(items)
            }
        }

        // Each save's states drive its field's controls; the tag list follows each load.
        viewLifecycleOwner.lifecycleScope.launch { with(AccountEmailLauncher(this@AccountInfoFragment)) { invoke() } }
        // Each collector needs its own launch because collecting suspends for as long as the view
        // lives, so a second collector in the same coroutine would never start. All of them stop
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { with(BankNameLauncher(this@AccountInfoFragment)) { invoke() } }
        viewLifecycleOwner.lifecycleScope.launch { with(BankSortCodeLauncher(this@AccountInfoFragment)) { invoke() } }
        viewLifecycleOwner.lifecycleScope.launch { with(AccountInfoTagsLauncher(this@AccountInfoFragment)) { invoke() } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.successView.collectLatest(BankAccountNoButtonUpdater(this@AccountInfoFragment)::emit) }
    }

    /**
     * Enables only the field whose id equals fieldId and disables the rest. For example, fieldId =
     * R.id.sortCode enables txtBankSortCode, sets btnEditSortCode to SAVE and sets the other three
     * buttons to EDIT. An id that matches none of the four disables every field, shows EDIT on
     * every button and moves no focus.
     */
    fun setEditableField(fieldId: Int) {
        binding.txtAccountEmail.isEnabled = fieldId == R.id.accountEmail
        binding.txtBankAccountNo.isEnabled = fieldId == R.id.accountNumber
        binding.txtBankSortCode.isEnabled = fieldId == R.id.sortCode
        binding.txtBankName.isEnabled = fieldId == R.id.bankName

        // Show SAVE only for the currently editable field, EDIT for the others
        binding.btnEditEmail.setText(if (fieldId == R.id.accountEmail) R.string.action_save else R.string.action_edit)
        binding.btnEditAccountNo.setText(if (fieldId == R.id.accountNumber) R.string.action_save else R.string.action_edit)
        binding.btnEditSortCode.setText(if (fieldId == R.id.sortCode) R.string.action_save else R.string.action_edit)
        binding.btnEditBankName.setText(if (fieldId == R.id.bankName) R.string.action_save else R.string.action_edit)

        // Focus on the editable field
        if (binding.txtBankAccountNo.isEnabled) {
            binding.txtBankAccountNo.focusAndShowKeyboard()
        }
        if (binding.txtBankSortCode.isEnabled) {
            binding.txtBankSortCode.focusAndShowKeyboard()
        }
        if (binding.txtBankName.isEnabled) {
            binding.txtBankName.focusAndShowKeyboard()
        }
        if (binding.txtAccountEmail.isEnabled) {
            binding.txtAccountEmail.focusAndShowKeyboard()
        }
    }

    /**
     * Puts the cursor after the existing text, then asks for the soft keyboard only if the view
     * actually took focus. If the input method service is unavailable, the keyboard request is
     * skipped.
     */
    private fun EditText.focusAndShowKeyboard() {
        setSelection(length())
        if (requestFocus()) {
            ContextCompat.getSystemService(context, InputMethodManager::class.java)
                ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
