package app.driver.auth

import booking.BookingCleared
import booking.BookingUpdate
import com.caltelin.driver.data.repos.Cab9RepositoryImpl
import app.model.BookingStatus
import outcome.Outcomes

/**
 * Loads the mobile state from the server and publishes the current booking.
 */
suspend fun loadMobileState(repository: Cab9RepositoryImpl) {
    try {
        repository.loadState.value = Outcomes.loading()
        val mobileState = repository.driverService.getMobileState(null, "7.8.4")
        repository.updateMobileState(mobileState)
        val booking = mobileState.currentBooking
        // A booking is published only if it has an id and is not cancelled; otherwise listeners
        // get BookingCleared.
        if (booking != null && !booking.id.isNullOrEmpty() && booking.status != BookingStatus.CANCELLED) {
            repository.bookingEvents.emit(BookingUpdate(booking))
        } else {
            repository.bookingEvents.emit(BookingCleared)
        }
    } catch (e: Exception) {
        // On failure the error goes only to loadState, and no booking event is sent.
        repository.loadState.value = Outcomes.error(repository.errorHandler.getErrorMessage(e), e)
    }
}
