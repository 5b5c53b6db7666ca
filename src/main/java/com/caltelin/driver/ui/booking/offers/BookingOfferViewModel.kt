package com.caltelin.driver.ui.booking.offers

import androidx.lifecycle.ViewModel
import com.caltelin.driver.base.Cab9DriverApp
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import com.caltelin.driver.settings.SessionManager
import javax.inject.Inject

/** The booking offered to the driver; its state comes in with the offer screen. */
class BookingOfferViewModel @Inject constructor(
    val app: Cab9DriverApp,
    val userComponentManager: UserComponentManager,
    val sessionManager: SessionManager,
    val errorHandler: ApiErrorHandler
) : ViewModel()
