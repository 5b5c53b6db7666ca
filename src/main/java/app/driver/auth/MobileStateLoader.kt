/*
 * Fetches the mobile state, sending the app version name, and stores it in the repository before
 * emitting a booking event. loadState is set to loading first and to failure with a message if
 * anything throws.
 */
package app.driver.auth

import app.booking.BookingCleared
import app.booking.BookingUpdate
import app.di.UiState
import com.caltelin.driver.data.repos.Cab9RepositoryImpl
import app.model.BookingStatus

/**
 * Loads the mobile state from the server and publishes the current booking.
 */
suspend fun loadMobileState(repository: Cab9RepositoryImpl) {
    try {
        repository.loadState.value = UiState.loading()
        val mobileState = repository.driverService.getMobileState(null, com.excel.cab9.driversapp.BuildConfig.VERSION_NAME)
        repository.updateMobileState(mobileState)
        val booking = mobileState.booking
        // Only a booking with a non-empty id that is not CANCELLED is published. A null, id-less
        // or cancelled booking emits BookingCleared instead.
        if (booking != null && !booking.id.isNullOrEmpty() && booking.status != BookingStatus.CANCELLED) {
            repository.bookingEvents.emit(BookingUpdate(booking))
        } else {
            repository.bookingEvents.emit(BookingCleared)
        }
    } catch (e: Exception) {
        repository.loadState.value = UiState.failure(repository.errorHandler.getErrorMessage(e), e)
    }
}
