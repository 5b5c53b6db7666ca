/*
 * Builds a booking list row from a server booking with the shared BookingFormat helpers, using the
 * session's zone for the date and time. Fields the booking does not supply get fixed defaults, and
 * a missing id, reference or price becomes empty or zero.
 */
package app.mapper

import android.content.Context
import app.model.BookingDetails
import com.caltelin.driver.data.models.Booking
import com.caltelin.driver.settings.SessionManager

/** Maps bookings for the booking screens. */
class BookingMapper(val context: Context, val sessionManager: SessionManager) {
    /** [booking] as the booking lists show it: pickup, drop-off, date and time, price. */
    fun map(booking: Booking): BookingDetails {
        val stops = booking.stops
        // Exactly one stop marks a one-way job; a null or empty list gives false.
        val oneWay = stops?.size == 1
        // destinationLatitude and destinationLongitude each hold a whole LatLng, the pickup and
        // the route's end. Three stops give the first and the third stop, and one stop gives the
        // pickup twice. notes holds the drop-off address, or stays empty on a one-way job.
        return BookingDetails(
            id = booking.id.orEmpty(),
            reference = booking.reference.orEmpty(),
            date = formatDate(context, sessionManager, booking.bookedAt),
            time = formatTime(context, sessionManager, booking.bookedAt),
            startTime = booking.bookedAt,
            stops = formatStops(context, stops),
            destination = stops?.firstOrNull()?.address?.trim().orEmpty(),
            destinationLatitude = stops?.firstOrNull()?.latLng(),
            destinationLongitude = routeLatLng(stops, oneWay),
            description = formatRoute(context, oneWay, stops),
            notes = firstStopLabel(stops, oneWay).orEmpty(),
            instructions = "",
            position = 0,
            extras = "",
            price = booking.price ?: 0.0,
            attachment = null,
            hasDescription = false,
            hasExtras = false,
            showPicture = false,
            payment = null,
            passengers = formatSummary(context, stops),
            customer = null,
            rating = null,
            personal = true,
            oneWay = oneWay
        )
    }
}
