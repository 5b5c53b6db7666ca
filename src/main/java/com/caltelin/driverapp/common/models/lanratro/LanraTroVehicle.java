/*
 * Gson model for one LanraTroConfig.vehicleTypes entry, linking a LanraTro configuration id to a
 * vehicle type id, both kept as strings.
 */
package com.caltelin.driverapp.common.models.lanratro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LanraTroVehicle {

    @SerializedName("LanraTroConfiguration_Id")
    @Expose
    public String configId;

    @SerializedName("VehicleType_Id")
    @Expose
    public String typeId;

}
