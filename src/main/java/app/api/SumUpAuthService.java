/*
 * Declares a single Retrofit coroutine call that posts a url-encoded form to SumUp's token
 * endpoint.
 */
package app.api;

import com.caltelin.driver.data.models.SumUpTokenResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

/** Retrofit interface for SumUp OAuth token requests. */
public interface SumUpAuthService {

    /**
     * Retrofit omits null form fields, so one method covers both grants. Pass null refreshToken
     * for a password grant, or null username and password for a refresh grant.
     */
    @FormUrlEncoded
    @POST("token")
    Object requestSumUpToken(
            @Field("grant_type") String grantType,
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret,
            @Field("username") String username,
            @Field("password") String password,
            @Field("refresh_token") String refreshToken,
            Continuation<? super SumUpTokenResponse> continuation
    );
}
