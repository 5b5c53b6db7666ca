/*
 * The passenger's first name, surname and image URL as Gson reads them; any of them is null when
 * its key is missing.
 */
package com.caltelin.driverapp.bookings.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The passenger of a booking. */
public class Passenger implements Serializable {

    @SerializedName("Firstname")
    private String firstname;
    @SerializedName("Surname")
    private String surname;
    @SerializedName("ImageUrl")
    private String imageUrl;

    public String getFirstname() {
        return firstname;
    }

    public String getSurname() {
        return surname;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
