package com.caltelin.driver.ui.booking.expense

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import javax.inject.Inject

/** Adds an expense to a booking; its state comes in with the expense screen. */
class AddBookingExpenseViewModel @Inject constructor(
    val arguments: SavedStateHandle,
    val userComponentManager: UserComponentManager,
    val errorHandler: ApiErrorHandler
) : ViewModel()
