package com.caltelin.driver.ui.booking.bid.detail

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import com.caltelin.driver.settings.SessionManager
import javax.inject.Inject

/** One pool job's details and the driver's bid; its state comes in with its screen. */
class JobBidBookingDetailViewModel @Inject constructor(
    val sessionManager: SessionManager,
    val application: Application,
    val arguments: SavedStateHandle,
    val userComponentManager: UserComponentManager,
    val errorHandler: ApiErrorHandler
) : ViewModel()
