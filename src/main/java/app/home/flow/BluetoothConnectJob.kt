/*
 * Starts a Bluetooth meter connection through the handler's adapter. It does nothing when there is
 * no adapter or a connection is already in progress. Otherwise it runs the connect task on the IO
 * dispatcher.
 */
package app.home.flow

import com.caltelin.driver.ui.home.BluetoothMeterHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.ConnectionState
import timber.log.Timber
import app.model.BleDevice

internal class BluetoothConnectJob(
    private val handler: BluetoothMeterHandler,
    private val device: BleDevice,
    private val reconnect: Boolean
) {
    suspend fun run() {
        Timber.d("BLE SOCKET: Start connection")
        val btAdapter = handler.bluetoothAdapter
        if (btAdapter != null) {
            if (handler.connectionStateFlow.value == ConnectionState.CONNECTING) {
                Timber.d("BLE SOCKET: Connection in progress...")
            }
            else {
                // Discovery is stopped first because an active scan slows down a Bluetooth socket
                // connection.
                btAdapter.cancelDiscovery()
                withContext(Dispatchers.IO) {
                    BluetoothConnectTask(reconnect, handler, btAdapter, device, null).invokeSuspend(Unit)
                }
            }
        }
    }
}
