/*
 * OkHttp calls authenticate after a 401. It signs in again with the saved username and password
 * and saves the new login config. It then returns the failed request with the new token, or
 * returns null to give up and let the 401 through.
 */
package app.network

import app.api.AuthService
import com.caltelin.driver.data.repos.UserManager
import com.caltelin.driver.settings.SessionManager
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/** On a 401, signs in again with the stored credentials and repeats the call once. */
class TokenAuthenticator(
    private val authService: AuthService,
    private val sessionManager: SessionManager
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // A prior response means this request is already a retry, so a second 401 ends here
        // instead of looping.
        if (response.priorResponse != null) return null
        val username = sessionManager.getUsername() ?: return null
        val login = try {
            // runBlocking holds OkHttp's calling thread until the login returns, since
            // authenticate cannot suspend.
            runBlocking { authService.login(UserManager.TENANT, username, sessionManager.getPassword(), "password") }
        } catch (e: Exception) {
            return null
        }
        // A response with no access token gives up, and nothing is saved.
        val token = login.accessToken ?: return null
        sessionManager.saveLoginConfig(login)
        return response.request.newBuilder().header("Authorization", "Bearer $token").build()
    }
}
