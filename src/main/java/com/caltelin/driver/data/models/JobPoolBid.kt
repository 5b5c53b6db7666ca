package com.caltelin.driver.data.models

import com.google.android.gms.maps.model.LatLng
import org.threeten.bp.Instant

/** A job in the pool that drivers can bid on, as the server sends it. */
class JobPoolBid(
    val id: String? = null,
    val reference: String? = null,
    val startTime: Instant? = null,
    val endTime: Instant? = null,
    val stops: List<Stop>? = null,
    val instructions: String? = null,
    val extras: String? = null,
    val extraItems: List<String>? = null,
    val description: String? = null,
    val bidPrice: Double? = null,
    val price: Double? = null,
    val attachment: String? = null,
    val payment: String? = null,
    val customer: String? = null,
    val rating: Double? = null,
    val bidAccepted: Boolean? = null
) {
    class Stop(
        val address: String? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val passengers: Int? = null
    ) {
        fun latLng(): LatLng? =
            if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
    }

    class Status

    class DriverCommission
}
