/*
 * Runs the device list update collection while the fragment's view is at least STARTED, cancelling
 * it on stop and restarting it on the next start.
 */
package ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.caltelin.driver.settings.ble.BleDeviceListFragment

internal suspend fun BleDeviceListFragment.collectBleDeviceListLifecycle() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collectBleDeviceListUpdates() }
}
