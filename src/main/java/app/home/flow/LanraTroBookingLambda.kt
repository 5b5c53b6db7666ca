/*
 * Runs a lanra-tro booking request end to end: it marks creation in progress, checks for a
 * location, an address and no ongoing booking, then submits the request and refreshes home data.
 * Every failure, including the checks, is routed through the view model's error handler to the
 * same flow.
 */
package app.home.flow

import app.di.UiState
import app.booking.BookingUpdate
import com.caltelin.driver.ui.home.HomeViewModel

/**
 * Creates a flag-down booking at the last known location, reporting progress on lanraTroFlow.
 */
class LanraTroBookingLambda(private val model: HomeViewModel) {
    suspend operator fun invoke() {
        val emitter = model.lanraTroFlow
        try {
            emitter.emit(UiState.loading())
            // Reset on both the success path and in the catch block, so the flag never stays set
            // after this call returns.
            model.isCreatingLanraTro = true

            val location = model.currentLocation() ?: throw com.caltelin.driver.network.NoLocationFoundException()
            val latLng = com.google.android.gms.maps.model.LatLng(location.latitude, location.longitude)
            val address = model.repositories.sharedLocationManager.reverseGeocode(latLng)

            // An empty geocoded address is treated the same as having no location.
            if (address.isEmpty()) throw com.caltelin.driver.network.NoLocationFoundException()
            // Refuses to create a booking while the repository's latest booking event is a
            // BookingUpdate.
            if (model.repositories.repository.bookingEvents.value is BookingUpdate) {
                throw com.caltelin.driver.network.OngoingJobException()
            }

            val request = com.caltelin.driver.data.models.CreateLanraTroBookingRequest(
                latLng.latitude, latLng.longitude, address, true
            )

            val result = model.repositories.bookingRepository.createLanraTroBooking(request)

            model.isCreatingLanraTro = false
            emitter.emit(UiState.success(result.data))
            // Runs after success is emitted, so a refresh error would follow the success with a
            // failure.
            model.refreshData()

        } catch (e: Exception) {
            model.isCreatingLanraTro = false
            val displayError = model.errorHandler.getErrorMessage(e)
            emitter.emit(UiState.failure(displayError, e, true))
        }
    }
}
