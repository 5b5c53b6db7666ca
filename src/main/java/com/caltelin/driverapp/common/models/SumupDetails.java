/*
 * Read-only holder of the card-reader account values, read from JSON by the keys shown. Each
 * getter returns its field as parsed, or null when that key is absent.
 */
package com.caltelin.driverapp.common.models;

import com.google.gson.annotations.SerializedName;

/** The card-reader merchant account the fleet gives the driver. */
public class SumupDetails {

    @SerializedName("APIKey")
    private String apiKey;
    @SerializedName("Username")
    private String username;
    @SerializedName("Password")
    private String password;
    @SerializedName("ClientId")
    private String clientId;
    @SerializedName("ClientSecret")
    private String clientSecret;

    public String getAPIKey() {
        return apiKey;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
