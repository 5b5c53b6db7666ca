/*
 * Loads zones around one fixed point in a loop that ends only when the coroutine calling poll is
 * cancelled.
 */
package app.home.flow

import com.caltelin.driver.ui.zone.ZoneViewModel
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Reads the zone overview around [latLng] at once, then every minute, until its job is cancelled. */
class ZonePollingTask(private val model: ZoneViewModel, private val latLng: LatLng?) {
    suspend fun poll(scope: CoroutineScope) {
        // The load comes before the wait so the first result is not a minute late; delay is where
        // cancellation stops the loop.
        while (true) {
            model.loadZones(latLng)
            delay(60_000L)
        }
    }
}
