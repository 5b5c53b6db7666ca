/*
 * Adds the session's bearer token to outgoing requests. A request that already has an
 * Authorization header, or a session with no stored token, passes through unchanged.
 */
package app.network

import com.caltelin.driver.settings.SessionManager
import okhttp3.Interceptor
import okhttp3.Response

/** Signs each request with the session's token, unless the call gives its own. */
class AuthInterceptor(private val sessionManager: SessionManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = sessionManager.getToken()
        // A null or empty token sends the request without an Authorization header rather than with
        // an empty Bearer value.
        if (request.header("Authorization") != null || token.isNullOrEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
