package ui

import android.content.res.ColorStateList
import android.graphics.Color
import bleclient.ConnectionType
import com.caltelin.driver.settings.ble.ConnectBleFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Both this collector and the connection-state collector set the indicator tint, so the last
 * emission handled wins.
 */
internal suspend fun ConnectBleFragment.collectConnectBleFlow() {
    viewModel.bleRepository.getBleManager().connectionType.collectLatest { isConnect ->
        when (isConnect) {
            ConnectionType.CONNECTED -> {
                // A CONNECTED type without a device is treated like a disconnect and resets the
                // button.
                if (viewModel.bleRepository.getBleManager().hasDevice()) {
                    binding.btnConnect.setText(2132082737)
                    binding.btnConnect.isEnabled = true
                    binding.tvConnectionStatus.text = getString(2132083057)
                    // Red is set here even when connected; a Connected state from the other
                    // collector can still turn it green afterwards.
                    binding.vConnectionState.backgroundTintList = ColorStateList.valueOf(Color.RED)
                } else {
                    resetConnectButton()
                }
            }

            ConnectionType.CONNECTING -> {
                binding.btnConnect.setText(2132083361)
                // The button is disabled while connecting, so no second attempt starts until the
                // type changes.
                binding.btnConnect.isEnabled = false
                binding.tvConnectionStatus.setText(2132083361)
                binding.vConnectionState.backgroundTintList = ColorStateList.valueOf(Color.LTGRAY)
            }

            ConnectionType.DISCONNECTED -> resetConnectButton()

            else -> {}
        }
    }
}
