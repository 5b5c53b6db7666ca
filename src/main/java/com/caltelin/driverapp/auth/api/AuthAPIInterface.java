/*
 * login posts a form-encoded password grant to Token, with the tenant id in the X-Tenant header.
 * forgotPassword sends the user name in the query string and gets the raw response back.
 */
package com.caltelin.driverapp.auth.api;

import com.caltelin.driverapp.auth.models.LoginResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Sign-in of the older screens: the password grant and the password reset request. */
public interface AuthAPIInterface {

    @FormUrlEncoded
    @POST("Token")
    Call<LoginResponse> login(
            @Header("X-Tenant") String clientId,
            @Field("username") String username,
            @Field("password") String password,
            @Field("grant_type") String grantType
    );

    /**
     * AuthPresenter checks only the status code of this answer, never its body.
     */
    @POST("api/CustomerApp/ForgotPassword")
    Call<ResponseBody> forgotPassword(@Query("username") String username);
}
