/*
 * Gson model of the token endpoint's JSON reply; SumUpWebService reads only accessToken and
 * refreshToken, and expiresIn stays 0 when absent.
 */
package com.caltelin.driverapp.sumup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class SumupToken {
    @Expose
    @SerializedName("access_token")
    public String accessToken;
    @Expose
    @SerializedName("token_type")
    public String tokenType;
    @Expose
    @SerializedName("expires_in")
    public long expiresIn;
    @Expose
    @SerializedName("refresh_token")
    public String refreshToken;
}
