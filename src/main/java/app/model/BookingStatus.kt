package app.model

import com.squareup.moshi.Json

/** A booking's status as the server names it. */
enum class BookingStatus {
    @Json(name = "Open") OPEN,
    @Json(name = "Allocated") ALLOCATED,
    @Json(name = "OnRoute") ON_ROUTE,
    @Json(name = "Arrived") ARRIVED,
    @Json(name = "InProgress") IN_PROGRESS,
    @Json(name = "Completed") COMPLETED,
    @Json(name = "Cancelled") CANCELLED
}
