/*
 * Each field carries both a Gson and a Moshi name, so both read the same JSON keys. AuthPresenter
 * writes the whole object back with Gson into the login_response preference. A field without these
 * annotations would be written and read under its Java name.
 */
package com.caltelin.driverapp.auth.models;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * The answer of the password-grant token call: the signed-in session of both app generations
 * (read by Gson in the older screens and by Moshi in the newer ones).
 */
public class LoginResponse {

    @SerializedName("access_token") @Json(name = "access_token")
    private String accessToken;

    @SerializedName("token_type") @Json(name = "token_type")
    private String tokenType;

    /**
     * A primitive, so when the key is missing it stays 0.
     */
    @SerializedName("expires_in") @Json(name = "expires_in")
    private long expiresIn;

    @SerializedName("userName") @Json(name = "userName")
    private String userName;

    @SerializedName("name") @Json(name = "name")
    private String name;

    @SerializedName("driverId") @Json(name = "driverId")
    private String driverId;

    @SerializedName("googleApiKey") @Json(name = "googleApiKey")
    private String googleApiKey;

    /**
     * The key starts with a dot, which no Java field name can match, so only the explicit mapping
     * reads it.
     */
    @SerializedName(".expires") @Json(name = ".expires")
    private String expires;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getGoogleApiKey() {
        return googleApiKey;
    }

    public String getExpires() {
        return expires;
    }
}
