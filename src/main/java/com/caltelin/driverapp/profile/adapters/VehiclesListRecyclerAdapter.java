/*
 * Lists the driver's vehicles by registration and marks the one whose id matches the current
 * vehicle in the application's mobile state. Data arrives through addNewVehicles, which replaces
 * the list and rebinds every row. A tap passes the vehicle to the listener; the mark changes only
 * when rows are rebound.
 */
package com.caltelin.driverapp.profile.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.common.models.MobileState;
import com.caltelin.driverapp.profile.models.DriverVehicle;
import com.excel.cab9.driversapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** The driver's vehicles; the one in the mobile state is marked, and a tapped one is offered to the listener. */
public class VehiclesListRecyclerAdapter extends RecyclerView.Adapter<VehiclesListRecyclerAdapter.ViewHolder> {
    private final ApplicationClass application;
    private final OnVehicleSelectedListener listener;
    /**
     * Starts empty, so the count is zero until addNewVehicles is called.
     */
    private List<DriverVehicle> vehicles = new ArrayList<>();

    public VehiclesListRecyclerAdapter(ApplicationClass application, OnVehicleSelectedListener listener) {
        this.application = application;
        this.listener = listener;
    }

    public void addNewVehicles(List<DriverVehicle> driverVehicles) {
        // A null list becomes empty; any other list is kept as given, not copied.
        vehicles = driverVehicles == null ? new ArrayList<>() : driverVehicles;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_period, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DriverVehicle vehicle = vehicles.get(position);
        // Read on every bind, so a change of current vehicle shows only after the rows are
        // rebound.
        MobileState mobileState = application.getMobileState();
        holder.txtVehicle.setText(vehicle.getRegistration());
        // Objects.equals is null-safe; a row is marked when both ids are equal, including when
        // both are null.
        holder.txtVehicle.setSelected(mobileState != null && Objects.equals(mobileState.getCurrentVehicleId(), vehicle.getId()));
        // The vehicle is captured at bind time; this adapter does not change the selection itself.
        holder.itemView.setOnClickListener(view -> listener.onVehicleSelected(vehicle));
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    public interface OnVehicleSelectedListener {
        void onVehicleSelected(DriverVehicle driverVehicle);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtVehicle;

        ViewHolder(View itemView) {
            super(itemView);
            txtVehicle = itemView.findViewById(R.id.txt_period);
        }
    }
}
