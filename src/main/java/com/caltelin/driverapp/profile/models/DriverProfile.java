/*
 * Gson model of the driver-api/profile answer: each field is filled from the JSON key in its
 * SerializedName, and a key missing from the answer leaves the field null. Most fields are
 * read-only here. Only email, mobile and the three bank fields have setters, so those are the only
 * values outside code can change after parsing.
 */
package com.caltelin.driverapp.profile.models;

import com.caltelin.driverapp.bookings.models.BookingTags;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The driver's profile as the profile pages show and edit it. */
public class DriverProfile {

    /**
     * A Java field may be renamed without changing what is read, but each SerializedName must
     * match the server's key exactly, capitals included.
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("Firstname")
    private String firstname;
    @SerializedName("Surname")
    private String surname;
    @SerializedName("Callsign")
    private String callsign;
    @SerializedName("Email")
    private String email;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("Address1")
    private String address1;
    @SerializedName("Address2")
    private String address2;
    /**
     * Reuses the bookings' tag model; it is null, not empty, when the answer has no DriverTags.
     */
    @SerializedName("DriverTags")
    private List<BookingTags> driverTags;
    @SerializedName("TownCity")
    private String townCity;
    @SerializedName("Postcode")
    private String postcode;
    @SerializedName("Country")
    private String country;
    @SerializedName("BankName")
    private String bankName;
    @SerializedName("BankSortCode")
    private String bankSortCode;
    @SerializedName("BankAC")
    private String bankAC;

    public String getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getSurname() {
        return surname;
    }

    public String getCallsign() {
        return callsign;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Changes only this object; nothing here sends the new value to the server.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public List<BookingTags> getDriverTags() {
        return driverTags;
    }

    public String getTownCity() {
        return townCity;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCountry() {
        return country;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankSortCode() {
        return bankSortCode;
    }

    public void setBankSortCode(String bankSortCode) {
        this.bankSortCode = bankSortCode;
    }

    public String getBankAC() {
        return bankAC;
    }

    public void setBankAC(String bankAC) {
        this.bankAC = bankAC;
    }
}
