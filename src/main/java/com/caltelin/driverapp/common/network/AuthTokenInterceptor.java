/*
 * OkHttp interceptor that reads the session token anew for each request, so a token changed after
 * sign-in applies to later calls.
 */
package com.caltelin.driverapp.common.network;

import com.caltelin.ApplicationClass;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Signs each request with the session's token, unless the call gives its own. */
public class AuthTokenInterceptor implements Interceptor {

    private final ApplicationClass mApp;

    public AuthTokenInterceptor(ApplicationClass app) {
        this.mApp = app;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = mApp.getAccessToken();
        // Requests that already carry Authorization, and any made while there is no token, pass
        // unchanged; otherwise a token abc becomes the header "Bearer abc".
        if (request.header("Authorization") != null || token == null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer " + token).build());
    }
}
