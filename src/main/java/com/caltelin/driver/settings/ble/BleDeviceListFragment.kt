/*
 * Lists paired meters and discovered meters in two RecyclerViews, fed from flows of the shared
 * meter handler, and drives scanning. onViewCreated wires both adapters. When the device has a
 * Bluetooth adapter, it starts collectors on the view lifecycle and calls refreshBluetoothState;
 * otherwise it shows only the unsupported-Bluetooth view. Tapping a device in either list
 * navigates to the home destination, and onDestroyView stops discovery and empties the discovered
 * set.
 */
package com.caltelin.driver.settings.ble

import app.ui.binding.BaseBindingFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.contract.EnableBluetooth
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.caltelin.driver.databinding.FragmentBleDeviceListBinding
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ui.collectBleDeviceListLifecycle
import ui.collectBleDeviceListState

class BleDeviceListFragment : BaseBindingFragment(7) {

    /**
     * Registered at construction, as activity-result launchers must be before the fragment is
     * created. When the user accepts, refreshBluetoothState runs again and starts discovery; a
     * refusal does nothing.
     */
    val enableBluetoothLauncher =
        registerForActivityResult(EnableBluetooth()) { isEnabled ->
            if (isEnabled) {
                refreshBluetoothState()
            }
        }

    val binding by viewBinding(FragmentBleDeviceListBinding::bind)
    val viewModel: BluetoothTestViewModel by viewModels()

    /**
     * Asks to turn Bluetooth on when it is off and starts device discovery.
     */
    fun refreshBluetoothState() {
        // A missing adapter counts as disabled.
        val isBluetoothEnabled = viewModel.userComponentManager.bluetoothMeterHandler().bluetoothAdapter?.isEnabled ?: false

        if (isBluetoothEnabled) {
            viewModel.userComponentManager.bluetoothMeterHandler().startDiscovery(requireActivity(), isShowDiscoveryDialog = true)
        } else {
            // The enable request is asynchronous, so discovery is started here without waiting for
            // the answer. An accepted request starts it a second time through the launcher
            // callback.
            enableBluetoothLauncher.launch(null)
            viewModel.userComponentManager.bluetoothMeterHandler().startDiscovery(requireActivity(), isShowDiscoveryDialog = true)
        }
    }

    /** The paired meters fill the first list, and the scan's state shows its progress and the search button. */
    suspend fun collectBleDeviceListUpdates() = coroutineScope {
        // Runs in a child coroutine so collectBleDeviceListState can run alongside it; the
        // enclosing scope returns only after both finish.
        launch {
            viewModel.userComponentManager.bluetoothMeterHandler().pairedDevices.collect { devices ->
                (binding.listBluetoothRecycler.adapter as BleDeviceAdapter).submitList(devices)
            }
        }
        collectBleDeviceListState()
    }

    override fun onDestroyView() {
        viewModel.userComponentManager.bluetoothMeterHandler().stopDiscovery(requireActivity())
        // Resetting the set keeps old results from showing when the list opens again. This runs
        // before super, while requireActivity is still valid.
        viewModel.userComponentManager.bluetoothMeterHandler().discoveredDevicesFlow.value = emptySet()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listBluetoothRecycler.adapter = BleDeviceAdapter(viewModel.userComponentManager.bluetoothMeterHandler()) {
            requireView().findNavController().navigate(ConnectBleFragmentDirections.actionConnectBleFragmentToNavHomeFragment())
        }
        binding.bleDeviceList.adapter = BleDeviceAdapter(viewModel.userComponentManager.bluetoothMeterHandler()) {
            requireView().findNavController().navigate(ConnectBleFragmentDirections.actionConnectBleFragmentToNavHomeFragment())
        }
        // Without an adapter no collector or scan is started, so the screen stays on the error
        // view.
        if (viewModel.userComponentManager.bluetoothMeterHandler().bluetoothAdapter == null) {
            binding.vErrBleSupport.visibility = View.VISIBLE
            binding.clDeviceList.visibility = View.GONE
            binding.pbarDeviceList.visibility = View.GONE
        } else {
            // This collector is tied to the view lifecycle, so it is cancelled when the view is
            // destroyed and never touches the binding afterwards.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.userComponentManager.bluetoothMeterHandler().discoveredDevicesFlow.collect { devices ->
                    (binding.bleDeviceList.adapter as BleDeviceAdapter).submitList(devices)
                }
            }
            viewLifecycleOwner.lifecycleScope.launch { collectBleDeviceListLifecycle() }
            binding.refreshFabBttn.setOnClickListener { refreshBluetoothState() }
            refreshBluetoothState()
        }
    }
}
