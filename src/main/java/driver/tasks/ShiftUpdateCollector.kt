/*
 * Creates a shared flow and starts forwardShiftFlow on the IO dispatcher to feed it. On each
 * emission, it sends the driver's current status over the socket, but only while the driver is on
 * duty.
 */
package driver.tasks

import androidx.lifecycle.lifecycleScope
import com.caltelin.driver.services.Cab9DriverService
import events.SharedFlowHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ShiftUpdateCollector(private val service: Cab9DriverService) {

    suspend fun run() {
        val shiftEvents = SharedFlowHolder(0)
        // With zero replay and no buffer, anything emitted before the collection below subscribes
        // is lost.
        shiftEvents.mutableFlow = MutableSharedFlow<Unit>(0)
        shiftEvents.flow = shiftEvents.mutableFlow

        service.lifecycleScope.launch(Dispatchers.IO) {
            forwardShiftFlow(shiftEvents)
        }

        // Every event on the shared flow sends the current shift status over the socket.
        shiftEvents.flow.collectLatest {
            if (service.mobileState()?.isOnDuty() == true) {
                // The state is read again here, so it becoming null in between means nothing is
                // sent.
                service.mobileState()?.status?.let { status ->
                    service.components().socketManager.sendDriverShiftUpdate(status)
                }
            }
        }
    }
}
