/*
 * Emits a single meter id into the handler's scan events flow from a coroutine.
 */
package app.home.flow

import com.caltelin.driver.ui.home.BluetoothMeterHandler

internal class BluetoothMeterValueJob(
    private val handler: BluetoothMeterHandler,
    private val meterId: Int
) {
    suspend fun run() {
        handler.getScanEventsFlow().emit(meterId)
    }
}
