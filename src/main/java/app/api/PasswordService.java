/*
 * Declares a Retrofit coroutine call that changes the signed-in account's password.
 */
package app.api;

import com.caltelin.driver.data.models.ChangePasswordRequest;

import retrofit2.http.Body;
import retrofit2.http.PUT;

import kotlin.coroutines.Continuation;

/**
 * Retrofit interface for the change-password endpoint.
 */
public interface PasswordService {

    /**
     * The ChangePasswordRequest is sent as the PUT body through the configured converter.
     */
    @PUT("api/Account/ChangePassword")
    Object changePassword(
            @Body ChangePasswordRequest changePasswordRequest,
            Continuation<Object> continuation
    );
}
