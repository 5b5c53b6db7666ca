/*
 * Plain holder filled from JSON. The polyline stays encoded here, and @Expose only matters to a
 * Gson set up to skip fields without it.
 */
package com.caltelin.driverapp.common.models.lanratro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A zone where street-hail bookings may be taken; its boundary is an encoded polyline. */
public class OperationalZone {

    @SerializedName("Id")
    @Expose
    public String id;

    @SerializedName("Name")
    @Expose
    public String name;

    @SerializedName("OverviewPolyline")
    @Expose
    public String overviewPolyline;

}
