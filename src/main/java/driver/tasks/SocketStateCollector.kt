/*
 * Passes each socket connection state to the handler built by handleSocketState, cancelling
 * handling of a state once a newer one arrives.
 */
package driver.tasks

import com.caltelin.driver.services.Cab9DriverService
import kotlinx.coroutines.flow.collectLatest

class SocketStateCollector(private val service: Cab9DriverService) {

    suspend fun run() {
        service.components().socketManager.socketConnectedFlow.collectLatest(handleSocketState(service))
    }
}
