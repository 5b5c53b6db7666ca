/*
 * Builds the add-expense form. The spinner lists the names of the types that
 * AddBookingExpenseViewModel loads. Apply builds an Expense from the chosen type, amount and notes
 * and asks the ViewModel to save it. The save's outcome either pops back or shows its message, and
 * Cancel pops back without saving.
 */
package com.caltelin.driver.ui.booking.expense

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.di.Failure
import app.di.Success
import base.BaseFragment
import com.caltelin.driver.R
import com.caltelin.driver.data.models.Expense
import com.caltelin.driver.databinding.FragmentAddExpenseBinding
import kotlinx.coroutines.launch

/** The form that adds an expense to a booking (as the older add-expense page): its type, amount and notes. */
class AddBookingExpenseFragment : BaseFragment(R.layout.fragment_add_expense) {
    private val viewModel: AddBookingExpenseViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentAddExpenseBinding.bind(view)
        binding.btnApply.setOnClickListener {
            // getOrNull turns an empty type list, or a spinner with no selection, into null
            // instead of an index error.
            val type = viewModel.types.value.getOrNull(binding.spinnerExpenseType.selectedItemPosition)
            // Blank or non-numeric text gives null, so "12,5" is rejected while "12.5" parses.
            val amount = binding.editExpenseAmount.text.toString().toDoubleOrNull()
            if (type == null || amount == null) return@setOnClickListener showMessage(getString(R.string.common_error_message))
            // The expense takes the chosen type's id and name.
            viewModel.save(Expense(id = type.id, expenseName = type.name, driverAmount = amount, notes = binding.editNotes.text.toString()))
        }
        binding.btnCancel.setOnClickListener { findNavController().popBackStack() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Each new type list replaces the adapter, which resets the spinner's
                    // selection.
                    viewModel.types.collect { types ->
                        binding.spinnerExpenseType.adapter =
                            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, types.map { it.name })
                    }
                }
                launch {
                    // Collection restarts on each return to STARTED, and the StateFlow repeats its
                    // current value, so a stored Failure shows its message again.
                    viewModel.emitter.collect { state ->
                        if (state is Success<*>) findNavController().popBackStack()
                        else if (state is Failure) showMessage(state.message)
                    }
                }
            }
        }
    }
}
