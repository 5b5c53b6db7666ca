/*
 * Wraps the booking and offer calls of DriverService for the booking screens. Offer answers of
 * both kinds, DeliveryActionType and OfferAction, go through answerOffer, which builds the
 * endpoint from the action's path and turns an unsuccessful response into a BookingOfferException.
 * saveExpense checks its response the same way but throws an IllegalStateException. Callers
 * therefore get either a successful GenericResponse or a thrown error, never a refused response.
 */
package com.caltelin.driver.data.repos

import app.api.BookingService
import app.api.DriverService
import app.mapper.BookingMapper
import app.mapper.BookingStatusMapper
import app.model.DeliveryActionType
import app.model.OfferAction
import com.caltelin.driver.data.models.CreateLanraTroBookingRequest
import com.caltelin.driver.data.models.GenericResponse
import com.caltelin.driver.network.BookingOfferException

/** Bookings and offers on the server; its calls come in with the booking screens. */
class BookingRepositoryImpl(
    val driverService: DriverService,
    val service: BookingService,
    val bookingMapper: BookingMapper,
    val bookingStatusMapper: BookingStatusMapper
) {
    /** The driver's upcoming bookings. */
    suspend fun loadBookings() = driverService.getUpcomingBookings()

    suspend fun createLanraTroBooking(request: CreateLanraTroBookingRequest) = driverService.createLanraTroBooking(request)

    /** Takes the offer [offerId] ([action]); [reasonId] goes with it where given. */
    suspend fun respondToOffer(action: DeliveryActionType, offerId: String, reasonId: String?) =
        answerOffer(action.path, offerId, reasonId)

    /** Marks the offer [offerId] read, or rejects it with the reason [reasonId]. */
    suspend fun updateStatus(action: OfferAction, offerId: String, reasonId: String?) =
        answerOffer(action.path, offerId, reasonId)

    /** Adds [expense] to the booking [bookingId]; a refused one fails. */
    suspend fun saveExpense(bookingId: String, expense: com.caltelin.driver.data.models.Expense): GenericResponse {
        // The cast throws ClassCastException if the service returns another type. Success is
        // tested with != true, so a null flag counts as refused too.
        val response = driverService.addBookingExpense(bookingId, expense) as GenericResponse
        if (response.success != true) throw IllegalStateException(response.message ?: "The expense was not saved")
        return response
    }

    /** The server's answer to the driver's answer to an offer; a refused one fails. */
    private suspend fun answerOffer(path: String, offerId: String, reasonId: String?): GenericResponse {
        // The action's path becomes the last segment of the versioned offer endpoint, so a path p
        // gives v1.1/driver-api/booking-offer/p. A null or false success throws, with the server's
        // message when it sent one.
        val response = driverService.rejectOffer("v1.1/driver-api/booking-offer/$path", offerId, reasonId) as GenericResponse
        if (response.success != true) throw BookingOfferException(response.message ?: "The offer was not answered")
        return response
    }
}
