/*
 * An id and name pair that Gson fills, with getters only. Being Serializable, it can go into a
 * Bundle with the object that holds it.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A tag on a booking or a driver, such as a vehicle feature. */
public class BookingTags implements Serializable {

    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
