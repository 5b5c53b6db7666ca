/*
 * Fills a device row from the device's fields on each bind. The holder keeps no state besides the
 * binding and the callback.
 */
package devices

import androidx.recyclerview.widget.RecyclerView
import app.model.BleDevice
import com.caltelin.driver.databinding.ItemBleDeviceBinding

/** A Bluetooth device's row: its name and address; a tap hands the device to [onDeviceSelected]. */
class DeviceViewHolder(val binding: ItemBleDeviceBinding, val onDeviceSelected: (BleDevice) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(device: BleDevice) {
        binding.deviceName.text = device.name
        binding.deviceAddress.text = device.address
        // Each bind replaces the listener, so a recycled row reports the device it shows now.
        binding.root.setOnClickListener { onDeviceSelected(device) }
    }
}
