/*
 * Pushes one meter state into the handler's events flow, suspending for as long as emit does.
 */
package app.home.flow

import com.caltelin.driver.ui.home.BluetoothMeterHandler
import app.model.MeterState

internal class BluetoothMeterStateJob(
    private val handler: BluetoothMeterHandler,
    private val state: MeterState
) {
    suspend fun run() {
        handler.getEventsFlow().emit(state)
    }
}
