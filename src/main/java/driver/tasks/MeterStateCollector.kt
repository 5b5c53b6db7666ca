/*
 * Watches the meter connection status. While the meter is disconnected and the driver is on duty,
 * it keeps one repeating job that turns polling on every 30 seconds; otherwise it cancels and
 * clears that job. The job lives in service.meterCheckJob, state shared with the service.
 */
package driver.tasks

import androidx.lifecycle.lifecycleScope
import com.caltelin.driver.services.Cab9DriverService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.logging.AppLogger

class MeterStateCollector(private val service: Cab9DriverService) {

    suspend fun run() {
        service.meter().connectionStatus.collectLatest {
            // A null mobile state counts as off duty, so the job stops.
            val isMeterOnDuty = !service.meter().isConnected() && service.mobileState()?.isOnDuty() == true

            if (isMeterOnDuty) {
                AppLogger.info("Start meter connection check task".uppercase())
                // Poll the meter every 30 seconds until the job is cancelled.
                service.meterCheckJob?.cancel()
                // Launched on lifecycleScope rather than in the collecting block, so collectLatest
                // cancelling this block on the next status does not stop the loop.
                service.meterCheckJob = service.lifecycleScope.launch {
                    while (isActive) {
                        service.meter().setPolling(true)
                        delay(30000)
                    }
                }
            } else {
                if (service.meterCheckJob != null) {
                    AppLogger.info("Stop meter connection check task".uppercase())
                }
                service.meterCheckJob?.cancel()

                service.meterCheckJob = null
            }
        }
    }
}
