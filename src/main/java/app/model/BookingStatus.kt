/*
 * Moshi's @Json names link the server's status words to the constants, so a constant such as
 * ON_ROUTE can differ from its wire value, OnRoute.
 */
package app.model

import com.squareup.moshi.Json

/** Where a booking stands, by the server's names. */
enum class BookingStatus {
    @Json(name = "Incoming") INCOMING,
    @Json(name = "Open") OPEN,
    @Json(name = "Allocated") ALLOCATED,
    @Json(name = "OnRoute") ON_ROUTE,
    @Json(name = "Arrived") ARRIVED,
    @Json(name = "InProgress") IN_PROGRESS,
    @Json(name = "Completed") COMPLETED,
    @Json(name = "Cancelled") CANCELLED
}
