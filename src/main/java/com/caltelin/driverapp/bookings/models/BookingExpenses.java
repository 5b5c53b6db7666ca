/*
 * A read-only expense row that Gson fills from the capitalised keys. Every field is boxed, so each
 * getter returns null when its key is absent. The null from getApproved() has to be told apart
 * from false, not unboxed.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An expense claimed on a booking; approved is null while pending. */
public class BookingExpenses implements Serializable {

    @SerializedName("Id")
    private String id;
    @SerializedName("ExpenseName")
    private String expenseName;
    @SerializedName("DriverAmount")
    private Double driverAmount;
    @SerializedName("Approved")
    private Boolean approved;

    public String getId() {
        return id;
    }

    public String getExpenseName() {
        return expenseName;
    }

    public Double getDriverAmount() {
        return driverAmount;
    }

    public Boolean getApproved() {
        return approved;
    }
}
