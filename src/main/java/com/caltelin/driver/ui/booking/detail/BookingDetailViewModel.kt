package com.caltelin.driver.ui.booking.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.caltelin.driver.base.Cab9DriverApp
import com.caltelin.driver.data.remote.RemoteConfig
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import com.caltelin.driver.settings.SessionManager
import javax.inject.Inject

/** One booking's details and ride steps; its state comes in with the booking screen. */
class BookingDetailViewModel @Inject constructor(
    val sessionManager: SessionManager,
    val app: Cab9DriverApp,
    val arguments: SavedStateHandle,
    val errorHandler: ApiErrorHandler,
    val userComponentManager: UserComponentManager,
    val remoteConfig: RemoteConfig
) : ViewModel()
