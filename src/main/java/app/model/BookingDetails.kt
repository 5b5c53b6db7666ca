package app.model

import com.google.android.gms.maps.model.LatLng
import org.threeten.bp.Instant

/** A booking as the booking and bidding lists show it. */
data class BookingDetails(
    val id: String,
    val reference: String,
    val date: String,
    val time: String,
    val startTime: Instant?,
    val stops: String,
    val destination: String,
    val destinationLatitude: LatLng?,
    val destinationLongitude: LatLng?,
    val description: String,
    val notes: String,
    val instructions: String,
    val position: Int,
    val extras: String,
    val price: Double,
    val attachment: String?,
    val hasDescription: Boolean,
    val hasExtras: Boolean,
    val showPicture: Boolean,
    val payment: String?,
    val passengers: String,
    val customer: String?,
    val rating: Double?,
    val personal: Boolean,
    val oneWay: Boolean
)
