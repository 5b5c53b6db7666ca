/*
 * Keeps two hot event streams, UI events and refresh flags. Each is held as a private
 * MutableSharedFlow and exposed only through a read-only view.
 */
package com.caltelin.driver.ui.booking.upcoming

import androidx.lifecycle.ViewModel
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@HiltViewModel
class UpcomingBookingViewModel @Inject constructor(
    private val userComponentManager: UserComponentManager,
    private val apiErrorHandler: ApiErrorHandler,

) : ViewModel() {

    /**
     * With no replay, an emitted value reaches only collectors subscribed at that moment, and
     * later collectors never see it.
     */
    private val _events = MutableSharedFlow<UiEvents>()
    val events = _events.asSharedFlow()

    private val _refresh = MutableSharedFlow<Boolean>()
    val refresh = _refresh.asSharedFlow()

}
