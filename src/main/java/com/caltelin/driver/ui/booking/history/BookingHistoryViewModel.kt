package com.caltelin.driver.ui.booking.history

import androidx.lifecycle.ViewModel
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import javax.inject.Inject

/** The driver's past bookings; its state comes in with the history screen. */
class BookingHistoryViewModel @Inject constructor(
    val userComponentManager: UserComponentManager,
    val errorHandler: ApiErrorHandler
) : ViewModel()
