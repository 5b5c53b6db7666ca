package com.caltelin.driver.ui.account.vehicle

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.data.models.Vehicle
import com.caltelin.driver.databinding.ItemVehicleBinding

/** The driver's vehicles, one marked as chosen; a tap hands the vehicle's id to [onClick]. */
class VehicleAdapter(private val onClick: (String) -> Unit) : RecyclerView.Adapter<VehicleAdapter.Holder>() {

    class Holder(val binding: ItemVehicleBinding) : RecyclerView.ViewHolder(binding.root)

    private var vehicles: List<Vehicle> = emptyList()

    var selectedVehicleId: String? = null

    /** The chosen vehicle, or null when none of the list is chosen. */
    val selectedVehicle get() = vehicles.firstOrNull { it.id == selectedVehicleId }

    /** Shows [vehicles] when it is the loaded list (anything else means not loaded yet). */
    fun setVehicles(vehicles: Any) {
        this.vehicles = (vehicles as? List<*>)?.filterIsInstance<Vehicle>() ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = vehicles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemVehicleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val vehicle = vehicles[position]
        holder.binding.vehicleName.text = vehicle.registration ?: vehicle.id
        holder.binding.vehicleName.isChecked = vehicle.id == selectedVehicleId
        holder.binding.vehicleName.setOnClickListener { onClick(vehicle.id) }
    }
}
