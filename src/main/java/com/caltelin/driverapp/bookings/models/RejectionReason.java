/*
 * Gson model for one rejection reason, mapping the JSON keys Id, TenantId and RejectReason;
 * getText returns the RejectReason value, and tenantId has no getter.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RejectionReason {
    @SerializedName("Id")
    @Expose
    private String id;

    @SerializedName("TenantId")
    @Expose
    private String tenantId;

    @SerializedName("RejectReason")
    @Expose
    private String text;

    public String getText() {
        return text;
    }

    public String getId() {
        return id;
    }

}
