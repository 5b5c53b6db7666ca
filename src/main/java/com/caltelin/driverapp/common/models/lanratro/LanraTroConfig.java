/*
 * Gson model for the LanraTro settings payload: an on/off flag plus the vehicle-type entries and
 * operational zones it applies to.
 */
package com.caltelin.driverapp.common.models.lanratro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanraTroConfig {

    /**
     * A Boolean rather than a boolean, so it stays null when the key is missing.
     */
    @SerializedName("LanraTro")
    @Expose
    public Boolean isLanraTroEnabled;

    @SerializedName("VehicleTypes")
    @Expose
    public List<LanraTroVehicle> vehicleTypes;

    @SerializedName("OperationalZones")
    @Expose
    public List<OperationalZone> operationalZones;

}
