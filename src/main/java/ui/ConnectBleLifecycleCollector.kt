/*
 * Runs the connect screen's update collection while the fragment's view is at least STARTED,
 * restarting it after each stop.
 */
package ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.caltelin.driver.settings.ble.ConnectBleFragment

internal suspend fun ConnectBleFragment.collectConnectBleLifecycle() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collectConnectBleUpdates() }
}
