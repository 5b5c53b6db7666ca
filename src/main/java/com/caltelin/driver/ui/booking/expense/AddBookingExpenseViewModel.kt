/*
 * Holds the expense types for the add-expense form, fetched once at construction, and hands each
 * save to SaveBookingExpenseAction together with the ViewModel.
 */
package com.caltelin.driver.ui.booking.expense

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.EmptyPayments
import app.di.UiState
import app.ui.binding.SaveBookingExpenseAction
import com.caltelin.driver.data.models.Expense
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Adds an expense to a booking (the argument `bookingId`): the expense types to choose from, and the save. */
class AddBookingExpenseViewModel @Inject constructor(
    val arguments: SavedStateHandle,
    val userComponentManager: UserComponentManager,
    val errorHandler: ApiErrorHandler
) : ViewModel() {
    /**
     * An alias for userComponentManager.
     */
    val dependencies get() = userComponentManager

    /** The save: Progress, then Success or Failure. */
    val emitter = MutableStateFlow<UiState>(EmptyPayments)

    /** The expense types the server offers. */
    val types = MutableStateFlow<List<Expense>>(emptyList())

    init {
        viewModelScope.launch {
            // Any error leaves the list empty, with no message. The form then refuses to save,
            // because no type can be chosen.
            types.value = try {
                userComponentManager.repository.bookingService.getExpenseTypes()
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    /**
     * Each call launches a separate save in viewModelScope, invoking the action with the ViewModel
     * and the expense.
     */
    fun save(expense: Expense) = viewModelScope.launch { SaveBookingExpenseAction(this@AddBookingExpenseViewModel, expense)() }
}
