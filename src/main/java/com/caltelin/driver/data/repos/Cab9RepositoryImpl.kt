/*
 * Keeps the signed-in driver's server-side state in memory and exposes it as flows.
 * updateMobileState stores a MobileState and publishes it as Success, config caches the AppConfig
 * after its first read, and clearData returns both to their starting values between drivers.
 * getAppConfig asks the server only when nothing is cached, while fetchAppConfig and
 * refreshAppConfig always ask and overwrite the cache. loadState is the same flow object as
 * mobileStateFlow.
 */
package com.caltelin.driver.data.repos

import app.api.BookingService
import app.api.DriverService
import com.caltelin.driver.network.ApiErrorHandler
import com.caltelin.driver.settings.SessionManager
import kotlinx.coroutines.CoroutineScope
import com.caltelin.driver.data.models.AppConfig
import com.caltelin.driver.data.models.MobileState
import kotlinx.coroutines.flow.MutableStateFlow
import app.di.Progress
import app.di.UiState

/** The driver's state and bookings on the server; its calls come in with the screens that use them. */
class Cab9RepositoryImpl(
    val driverService: DriverService,
    val bookingService: BookingService,
    val sessionManager: SessionManager,
    val scope: CoroutineScope,
    val errorHandler: ApiErrorHandler
) {
    /** The driver's state as last read from the server. */
    var mobileState: MobileState? = null

    /** The driver's state as it is read: Progress, then Success(MobileState) or Failure. */
    val mobileStateFlow = MutableStateFlow<UiState>(Progress(true))

    /** The state as it is loaded (the mobile state's flow under its loader's name). */
    val loadState get() = mobileStateFlow

    /** Keeps [state] as the driver's state last read, and shows it. */
    fun updateMobileState(state: MobileState) {
        mobileState = state
        // The field is set before the flow, so a collector reacting to Success already finds the
        // same state in mobileState.
        mobileStateFlow.value = app.di.Success(state, false)
    }

    /** The current booking of the state last read: BookingUpdate(booking) or BookingCleared. */
    val bookingEvents = MutableStateFlow<Any>(app.booking.BookingCleared)

    /** The app's settings from the server; null until read. */
    val config = MutableStateFlow<AppConfig?>(null)

    /** The app's settings: those read already, else read now. */
    suspend fun getAppConfig(): AppConfig = config.value ?: fetchAppConfig()

    /** Reads the app's settings from the server and keeps them. */
    suspend fun fetchAppConfig(): AppConfig = driverService.getAppConfig().also { config.value = it }

    suspend fun refreshAppConfig() = fetchAppConfig()

    /** Forgets what was read for the driver signed in before. */
    fun clearData() {
        mobileState = null
        // Progress(true) is the flow's initial value, so after a sign-out the screens wait as they
        // do on a first load. bookingEvents is left as it is.
        mobileStateFlow.value = Progress(true)
        config.value = null
    }

    /** Whether the app's server answers over the internet (the diagnostic's connection check). */
    suspend fun queryFlagOne(): Boolean {
        // Gives true whenever the call returns and discards its answer. A failed request ends the
        // method with the call's exception instead of returning false.
        driverService.getMobileState(null, com.excel.cab9.driversapp.BuildConfig.VERSION_NAME)
        return true
    }

    /** Whether the server sent the driver a test offer notification. */
    suspend fun queryFlagTwo(): Boolean = driverService.postOfferNotification().isSuccessful
}
