/*
 * Tints the connection state indicator from the Bluetooth meter handler's connection status.
 */
package ui

import android.content.res.ColorStateList
import android.graphics.Color
import app.model.ConnectionState
import com.caltelin.driver.settings.ble.ConnectBleFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ConnectBleFragment.collectConnectBleState() {
    viewModel.userComponentManager.bluetoothMeterHandler().connectionStatus.collectLatest { state ->
        binding.vConnectionState.backgroundTintList = ColorStateList.valueOf(
            when (state) {
                // Only CONNECTED is green; every other state, including CONNECTING, is red.
                ConnectionState.CONNECTED -> Color.GREEN
                else -> Color.RED
            }
        )
    }
}
