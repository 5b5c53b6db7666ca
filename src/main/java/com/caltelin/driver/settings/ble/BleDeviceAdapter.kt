package com.caltelin.driver.settings.ble

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.BleDevice
import com.caltelin.driver.databinding.ItemBleDeviceBinding
import com.caltelin.driver.ui.home.BluetoothMeterHandler
import devices.DeviceViewHolder

/** Bluetooth devices, one a row; a tap connects the meter to that device through [handler], then runs [onClick]. */
class BleDeviceAdapter(private val handler: BluetoothMeterHandler, private val onClick: () -> Unit) :
    RecyclerView.Adapter<DeviceViewHolder>() {

    private var devices: List<BleDevice> = emptyList()

    fun submitList(devices: Collection<BleDevice>) {
        this.devices = devices.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DeviceViewHolder(ItemBleDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)) { device ->
            handler.connectDevice(device)
            onClick()
        }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) = holder.bind(devices[position])
}
