/*
 * Sends each location update over the socket, along with whether the meter is connected, but only
 * while the driver is on duty. Other location events, and an off-duty or null state, are dropped.
 */
package driver.tasks

import com.caltelin.driver.services.Cab9DriverService
import kotlinx.coroutines.flow.collectLatest
import location.LocationUpdate

class LocationSharingCollector(private val service: Cab9DriverService) {

    suspend fun run() {
        service.components().locationManager.locationFlow.collectLatest { locationEvent ->
            if (service.mobileState()?.isOnDuty() == true && locationEvent is LocationUpdate) {
                service.components().socketManager.sendLocation(
                    locationEvent.location,
                    service.meter().isConnected()
                )
            }
        }
    }
}
