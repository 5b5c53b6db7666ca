/*
 * Shows the stored paired meter and reflects the meter handler's connection status on a connect
 * button, a status text and a tinted indicator. When the screen opens, it calls
 * autoConnect(false). Pressing the button resets the UI to the connecting look and calls
 * autoConnect(true). Reaching CONNECTED navigates to the home destination.
 */
package com.caltelin.driver.settings.ble

import app.ui.binding.BaseBindingFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.caltelin.driver.R
import com.caltelin.driver.databinding.FragmentConnectedBleDeviceBinding
import app.model.ConnectionState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ui.collectConnectBleFlow
import ui.collectConnectBleLifecycle
import ui.collectConnectBleState

class ConnectBleFragment : BaseBindingFragment(8) {
    val binding by viewBinding(FragmentConnectedBleDeviceBinding::bind)
    val viewModel: BluetoothTestViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When no device is stored, the name and address fields keep whatever the layout sets.
        val bluetoothDevice = viewModel.userComponentManager.bluetoothMeterHandler().appSettings.getPairedDevice()

        if (bluetoothDevice != null) {
            binding.textDeviceName.text = bluetoothDevice.name
            binding.textDeviceAddress.text = bluetoothDevice.address
        }

        // Collected on the view lifecycle, so it stops when the view is destroyed and the binding
        // is not used afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.userComponentManager.bluetoothMeterHandler().connectionStatus.collect {
                when (it) {
                    ConnectionState.CONNECTED -> {
                        // Change button to "Connected"
                        binding.buttonConnect.isEnabled = false
                        binding.buttonConnect.setText(R.string.app_connected_button)
                        binding.vConnectionState.backgroundTintList = ColorStateList.valueOf(Color.GREEN)

                        // Navigate back to home
                        requireView().findNavController().navigate(ConnectBleFragmentDirections.actionConnectBleFragmentToNavHomeFragment())
                    }
                    ConnectionState.DISCONNECTED -> {
                        // Change button to "Disconnected"
                        binding.buttonConnect.isEnabled = true
                        binding.buttonConnect.setText(R.string.app_disconnected_button)
                        binding.vConnectionState.backgroundTintList = ColorStateList.valueOf(Color.RED)
                    }
                    // CONNECTING reuses the same grey, enabled state as a button press.
                    ConnectionState.CONNECTING -> {
                        resetConnectButton()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch { collectConnectBleLifecycle() }

        // Runs on every view creation, before any button press.
        viewModel.userComponentManager.bluetoothMeterHandler().autoConnect(false)

        binding.buttonConnect.setOnClickListener {
            resetConnectButton()

            viewModel.userComponentManager.bluetoothMeterHandler().autoConnect(true)
        }
    }

    /** The button and the status follow the meter's link. */
    suspend fun collectConnectBleUpdates() = coroutineScope {
        // collectConnectBleFlow runs in a child coroutine beside collectConnectBleState; the
        // function returns only once both complete.
        launch { collectConnectBleFlow() }
        collectConnectBleState()
    }

    /**
     * Only this method writes textConnectionStatus, so its connecting text stays after the
     * CONNECTED or DISCONNECTED branches change the button.
     */
    fun resetConnectButton() {
        binding.buttonConnect.setText(R.string.app_connect_button)
        binding.textConnectionStatus.text = getString(R.string.app_connecting_button)

        binding.buttonConnect.isEnabled = true
        binding.vConnectionState.backgroundTintList = ColorStateList.valueOf(Color.LTGRAY)
    }
}
