/*
 * Moshi reads server status names into constants, so ONLINE is read from and written as Available.
 */
package app.model

import com.caltelin.driver.R
import com.squareup.moshi.Json

/** The driver's status, as the server names it. */
enum class LoadStateKind {
    @Json(name = "Available") ONLINE,
    @Json(name = "Offline") OFFLINE,
    @Json(name = "OnBreak") ON_BREAK,
    @Json(name = "OnJob") ON_JOB,
    @Json(name = "Clearing") CLEARING;

    /** The colour that marks this status. */
    fun colorRes(): Int = when (this) {
        // The when covers every constant with no else, so a new constant will not compile until it
        // has a colour.
        ONLINE -> R.color.status_online
        OFFLINE -> R.color.status_offline
        ON_BREAK -> R.color.status_on_break
        ON_JOB -> R.color.status_on_job
        CLEARING -> R.color.status_clearing
    }
}
