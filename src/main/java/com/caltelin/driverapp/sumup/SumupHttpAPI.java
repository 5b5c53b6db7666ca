/*
 * Retrofit description of the single form-encoded token request.
 */
package com.caltelin.driverapp.sumup;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface SumupHttpAPI {
    /**
     * Each call sends the fields for one grant only, because Retrofit omits fields whose value is
     * null.
     */
    @POST("token")
    @FormUrlEncoded
    Call<SumupToken> token(
            @Field("grant_type") String grantType,
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret,
            @Field("username") String username,
            @Field("password") String password,
            @Field("refresh_token") String RefreshToken
    );
}
