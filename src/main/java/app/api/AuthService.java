/*
 * Declares Retrofit coroutine calls for token sign-in and password-reset requests. Each method
 * ends in a Continuation, so Retrofit treats it as a suspend call whose Object return is either
 * the result or a suspension marker.
 */
package app.api;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.caltelin.driverapp.auth.models.LoginResponse;

import kotlin.coroutines.Continuation;

public interface AuthService {

    // Authentication endpoints

    @FormUrlEncoded
    @POST("Token")
    Object login(
            @Header("X-Tenant") String auth,
            @Field("username") String email,
            @Field("password") String password,
            @Field("grant_type") String grantType,
            Continuation<? super LoginResponse> continuation
    );

    /**
     * This is a POST with no body, with the address sent as a query parameter. Because it returns
     * the raw Response, a non-2xx status is handed back to the caller instead of being thrown.
     */
    @POST("api/CustomerApp/ForgotPassword")
    Object requestPasswordReset(
            @Query("username") String email,
            Continuation<? super Response<ResponseBody>> continuation
    );
}
