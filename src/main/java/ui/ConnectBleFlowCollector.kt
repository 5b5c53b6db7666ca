/*
 * Maps each connection status from the Bluetooth meter handler onto the connect button's text and
 * enabled state, the status text and the state indicator's tint. CONNECTED counts only when the
 * app settings hold a paired device; otherwise it goes to resetConnectButton, as DISCONNECTED
 * does.
 */
package ui

import com.caltelin.driver.R
import android.content.res.ColorStateList
import android.graphics.Color
import app.model.ConnectionState
import com.caltelin.driver.settings.ble.ConnectBleFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ConnectBleFragment.collectConnectBleFlow() {
    viewModel.userComponentManager.bluetoothMeterHandler().connectionStatus.collectLatest { isConnect ->
        when (isConnect) {
            ConnectionState.CONNECTED -> {
                // A CONNECTED status with no stored paired device is handled like a disconnect, so
                // the button never shows as connected without a stored device.
                if (viewModel.userComponentManager.bluetoothMeterHandler().appSettings.getPairedDevice() != null) {
                    binding.buttonConnect.setText(R.string.app_connected_button)
                    binding.buttonConnect.isEnabled = true
                    binding.textConnectionStatus.text = getString(R.string.ble_status_connected)
                    // Green marks the connected state, matching the other collector.
                    binding.vConnectionState.backgroundTintList = ColorStateList.valueOf(Color.GREEN)
                } else {
                    resetConnectButton()
                }
            }

            ConnectionState.CONNECTING -> {
                binding.buttonConnect.setText(R.string.ble_connecting)
                // Disabled while connecting, so the button cannot be pressed again until a later
                // status re-enables it.
                binding.buttonConnect.isEnabled = false
                binding.textConnectionStatus.setText(R.string.ble_connecting)
                // Light gray marks the in-between state, distinct from the green used for
                // CONNECTED.
                binding.vConnectionState.backgroundTintList = ColorStateList.valueOf(Color.LTGRAY)
            }

            // Any other ConnectionState value falls to the empty else branch and leaves every view
            // as it was.
            ConnectionState.DISCONNECTED -> resetConnectButton()

            else -> {}
        }
    }
}
