/*
 * Runs the read loop for an open Bluetooth socket on the IO dispatcher, so its work stays off the
 * calling thread.
 */
package app.home.flow

import android.bluetooth.BluetoothSocket
import com.caltelin.driver.ui.home.BluetoothMeterHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BluetoothSocketJob(
    private val socket: BluetoothSocket,
    private val handler: BluetoothMeterHandler
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            BluetoothReadLoop(null, socket, handler).invoke(this, null)
        }
    }
}
