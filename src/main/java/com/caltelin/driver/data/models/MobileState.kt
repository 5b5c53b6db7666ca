/*
 * The driver's state on the server, with helpers that screens use to read it. A missing status
 * counts differently per helper: loadState and onlineState treat it as offline, while isOnline,
 * isOffline and isOnDuty all return false.
 */
package com.caltelin.driver.data.models

import app.model.LoadStateKind
import app.model.NoShift
import app.model.OnlineState
import com.squareup.moshi.Json

/** The driver's state on the server. */
class MobileState(
    @Json(name = "DriverStatus") val status: LoadStateKind? = null,
    @Json(name = "CurrentBooking") val booking: Booking? = null,
    @Json(name = "CurrentShift") val shift: Shift? = null,
    @Json(name = "CurrentVehicleId") val vehicleId: String? = null
) {
    /** The status, offline when the server sent none. */
    val loadState get() = status ?: LoadStateKind.OFFLINE

    /**
     * True only when the server sent ONLINE exactly; a break or a job returns false.
     */
    fun isOnline() = status == LoadStateKind.ONLINE

    /** On shift: online, on a break or on a job. */
    fun isOnDuty() = status != null && status != LoadStateKind.OFFLINE

    /** Off shift while offline, on shift otherwise. */
    val onlineState get() = if (loadState == LoadStateKind.OFFLINE) OnlineState.OFFLINE else OnlineState.ONLINE

    /** Driving a booking. */
    val isOnTrip get() = booking != null

    /** The current shift, or [NoShift]. */
    fun shiftState(): Any = shift ?: NoShift

    /**
     * False when the status is null, even though loadState then reports OFFLINE.
     */
    fun isOffline() = status == LoadStateKind.OFFLINE

    /** A driver on a job has the meter running. */
    fun isMeterRunning() = status == LoadStateKind.ON_JOB
}
