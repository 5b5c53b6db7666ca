/*
 * Turns a JobPoolBid into a JobPoolBidModel. It first builds BookingDetails from the bid's stops,
 * times and prices, then wraps them with flags for acceptance, pricing, modification and bidding.
 * Times are converted in the zone from sessionManager, and context goes to the formatting helpers.
 */
package app.mapper

import android.content.Context
import app.model.BookingDetails
import com.caltelin.driver.data.models.JobPoolBid
import com.caltelin.driver.data.models.JobPoolBidModel
import com.caltelin.driver.settings.SessionManager
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

class JobPoolBidMapper(
    val context: Context,
    val sessionManager: SessionManager
) : Mapper {
    override fun map(input: Any?): Any? {
        val input = input as JobPoolBid
        return input.toBidModel()
    }

    fun JobPoolBid.toBidModel(): JobPoolBidModel {
        // A bid with exactly one stop is one-way. The destination address and latitude come from
        // the first stop. Price uses bidPrice, then price, then 0.0.
        val details = BookingDetails(
            id = id.orEmpty(),
            reference = reference.orEmpty(),
            date = formatDate(context, sessionManager, startTime),
            time = formatTime(context, sessionManager, startTime),
            startTime = startTime,
            stops = formatStops(context, stops),
            destination = stops?.firstOrNull()?.address?.trim().orEmpty(),
            destinationLatitude = stops?.firstOrNull()?.latLng(),
            destinationLongitude = routeLatLng(stops, stops?.size == 1),
            description = formatRoute(context, stops?.size == 1, stops),
            notes = firstStopLabel(stops, stops?.size == 1).orEmpty(),
            instructions = instructions.orEmpty(),
            position = 0,
            extras = extras.orEmpty(),
            price = bidPrice ?: price ?: 0.0,
            attachment = attachment,
            hasDescription = !description.isNullOrEmpty(),
            hasExtras = !extraItems.isNullOrEmpty(),
            showPicture = attachment?.let { true } ?: false,
            payment = payment,
            passengers = formatSummary(context, stops),
            customer = customer,
            rating = rating,
            personal = true,
            oneWay = stops?.size == 1
        )
        // priceBid is true when either price field is set. canBid is true only when auction is
        // exactly true, so a null auction gives false.
        return JobPoolBidModel(
            details = details,
            bidAccepted = bidAccepted ?: false,
            priceBid = bidPrice != null || price != null,
            canModify = if (startTime != null && endTime != null) {
                val start = LocalDateTime.ofInstant(startTime, sessionManager.zone())
                val stop = LocalDateTime.ofInstant(endTime, sessionManager.zone())
                // The check is strictly greater than 15 minutes, so a 15-minute window gives false
                // and a 16-minute one gives true. toMinutes truncates, so 15 minutes 59 seconds
                // also gives false.
                Duration.between(start, stop).toMinutes() > 15
            } else {
                false
            },
            canBid = auction == true
        )
    }
}
