package app.model

import com.squareup.moshi.Json

/** The driver's status, as the server names it. */
enum class LoadStateKind {
    @Json(name = "Available") ONLINE,
    @Json(name = "Offline") OFFLINE,
    @Json(name = "OnBreak") ON_BREAK,
    @Json(name = "OnJob") ON_JOB,
    @Json(name = "Clearing") CLEARING
}
