/*
 * Drives the device list's progress bar and refresh button from three flows on the Bluetooth meter
 * handler: paired devices, discovered devices and isConnecting.
 */
package ui

import android.view.View
import com.caltelin.driver.settings.ble.BleDeviceListFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal suspend fun BleDeviceListFragment.collectBleDeviceListState() {
    // combine emits only after all three flows have emitted, then emits again whenever any one of
    // them does; collectLatest cancels an unfinished handler when a newer triple arrives.
    combine(
        viewModel.userComponentManager.bluetoothMeterHandler().pairedDevices,
        viewModel.userComponentManager.bluetoothMeterHandler().discoveredDevices,
        viewModel.userComponentManager.bluetoothMeterHandler().isConnecting
    ) { devices, scanResults, isSearching -> Triple(devices, scanResults, isSearching) }
        .collectLatest { (devices, scanResults, searching) ->
            if (devices.isEmpty() && scanResults.isEmpty() && searching) {
                // The spinner shows only when both lists are empty and isConnecting is true, so
                // one paired device hides it even while connecting; each visibility is written
                // only when it differs.
                if (binding.pbarDeviceList.visibility != View.VISIBLE) binding.pbarDeviceList.visibility = View.VISIBLE
            } else {
                if (binding.pbarDeviceList.visibility != View.GONE) binding.pbarDeviceList.visibility = View.GONE
            }
            // The refresh button depends only on isConnecting, never on the lists.
            if (!searching) {
                if (binding.refreshFabBttn.visibility != View.VISIBLE) binding.refreshFabBttn.visibility = View.VISIBLE
            } else {
                if (binding.refreshFabBttn.visibility != View.GONE) binding.refreshFabBttn.visibility = View.GONE
            }
        }
}
