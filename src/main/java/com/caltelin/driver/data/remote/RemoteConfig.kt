/*
 * Mirrors one server-set switch into a state flow that screens observe: fetchConfig pulls and
 * activates Firebase Remote Config, then copies the boolean into connectedMeterEnabled. The flow
 * starts false, so the feature stays off until a fetch succeeds. meterEnabled returns the same
 * flow object, so readers of either name see every update.
 */
package com.caltelin.driver.data.remote

import app.booking.ExceptionLogger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.tasks.await

/** Feature switches that the server sets for this app, from Firebase Remote Config. */
class RemoteConfig(val moshi: Moshi) {
    companion object {
        /** The switch's key in Remote Config (named after the member it sets). */
        const val KEY_CONNECTED_METER_ENABLED = "connected_meter_enabled"
    }

    /** Whether the home screen offers the connected taxi meter; off until the server turns it on. */
    val connectedMeterEnabled = MutableStateFlow(false)

    /** The same switch, as the settings screen names it: it also offers the meter's settings. */
    val meterEnabled get() = connectedMeterEnabled

    /**
     * Fetches and activates the remote values, then reads the switches. Gives whether new values
     * became active, or null when the fetch failed (the switches then keep their values).
     */
    suspend fun fetchConfig(): Boolean? = try {
        val remote = FirebaseRemoteConfig.getInstance()
        val activated = remote.fetchAndActivate().await()
        connectedMeterEnabled.value = remote.getBoolean(KEY_CONNECTED_METER_ENABLED)
        activated
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ExceptionLogger(1, e).log()
        null
    }
}
