/*
 * Checks that an API call made after the server has expired every token still succeeds, by signing
 * in again with the credentials stored in shared preferences.
 */
package com.caltelin.driverapp.common.network

import com.caltelin.ApplicationClass
import com.caltelin.driverapp.auth.api.AuthAPIInterface
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Backend

/** A call made with a token that has run out signs in again with the stored credentials. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {

    @Test
    fun expiredTokenIsRenewedAndTheCallGoesThrough() {
        val server = Backend.server
        val app = RuntimeEnvironment.getApplication() as ApplicationClass
        // Signs in through the auth API first, so a real login response exists to store. body()!!
        // fails the test if the call returns no body.
        val login = app.getDriverRetrofitInstance(AuthAPIInterface::class.java)
            .login("tenant", "driver@example.com", "secret", "password").execute().body()!!
        app.sharedPrefsInstance.setStringValue("user_name", "driver@example.com")
        app.sharedPrefsInstance.setStringValue("password", "secret")
        app.sharedPrefsInstance.setStringValue("login_response", Gson().toJson(login))
        // From here on, the access token saved above is no longer accepted.
        server.expireTokens()

        val state = RxNodeService.getInstance(app).apiClient.getMobileState("6.13.0").blockingGet()

        assertEquals(server.account("driver@example.com").status, state.driverStatus)
        // A different access token in the application's login data shows that a new sign-in took
        // place, rather than the old token being reused.
        assertNotEquals(login.accessToken, app.loginResponseData.accessToken)
    }
}
