/*
 * Reacts to each successful mobile state from the driver state repository in three steps: it
 * refreshes an on-duty notification, makes sure location tracking is running, and then either
 * disconnects the meter or turns its polling off. run suspends for as long as the flow keeps
 * emitting. Because collectLatest is used, handling of an older state is cancelled when a newer
 * one arrives. Results other than Success are ignored.
 */
package driver.tasks

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.di.UiState
import app.di.Success
import app.model.LoadStateKind
import com.caltelin.driver.R
import com.caltelin.driver.data.models.MobileState
import com.caltelin.driver.services.Cab9DriverService
import kotlinx.coroutines.flow.collectLatest
import app.logging.AppLogger
import util.canPostNotifications

class DriverStateCollector(private val service: Cab9DriverService) {

    suspend fun run() {
        service.components().driverStateRepository.mobileStateFlow.collectLatest { result ->
            if (result is Success<*>) {
                // The cast assumes every Success on this flow holds a MobileState; any other type
                // throws ClassCastException.
                val mobileState: MobileState = result.data as MobileState
                if (canPostNotifications(service)) {
                    val contentTitle = service.getString(R.string.label_cab9) + " " + service.getString(R.string.label_title_on_duty)
                    // Only the OFFLINE status picks the going-off-duty text; every other status
                    // shows the returned-on-duty text.
                    val text = if (mobileState.status == LoadStateKind.OFFLINE) {
                        service.getString(R.string.label_description_goingoffduty)
                    } else {
                        service.getString(R.string.label_description_returnedonduty)
                    }

                    val notification = NotificationCompat.Builder(service, service.getString(R.string.label_booking_id))
                        .setContentTitle(contentTitle)
                        .setContentText(text)
                        .setOnlyAlertOnce(true)
                        .setSmallIcon(R.drawable.ic_directions_car_black_24dp)
                        .build()
                    // The fixed id 1001 replaces the earlier notification instead of adding
                    // another, and setOnlyAlertOnce keeps the updates silent after the first.
                    NotificationManagerCompat.from(service).notify(1001, notification)
                }

                val locationManager = service.components().locationManager
                // Checking first avoids starting tracking twice when states arrive one after
                // another.
                if (locationManager.isLocationTrackingRunning()) {
                    AppLogger.info("Location updates already running".uppercase())
                } else {
                    locationManager.startLocationTracking()
                }

                // An offline driver has the meter disconnected; any other state only turns polling
                // off and leaves the connection as it is.
                if (mobileState.isOffline()) {
                    service.meter().disconnect("Driver offline")
                } else {
                    service.meter().setPolling(false)
                }
            }
        }
    }
}
