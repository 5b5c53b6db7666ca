/*
 * Gets a SumUp access token, preferring a stored refresh token and falling back to a password
 * grant, and reports a payment's outcome to the driver backend. The refresh token is kept in the
 * session preferences, so each call to requestAccessToken reads the value the previous call stored
 * and then overwrites it.
 */
package com.caltelin.driver.data.repos

import com.caltelin.driver.base.ServerHost
import com.caltelin.driverapp.common.models.SumupDetails
import com.caltelin.driver.data.models.UpdateSumUpPaymentRequest
import com.caltelin.driver.settings.SessionManager
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import app.logging.AppLogger
import app.api.DriverService
import app.api.SumUpAuthService
import payments.PaymentResult

class SumUpRepositoryImpl @Inject constructor(
    private val nodeService: DriverService,
    private val apiService: SumUpAuthService,
    private val sessionManager: SessionManager,
) {

    /**
     * Returns the access token from whichever grant succeeds; a failing password grant throws to
     * the caller.
     */
    suspend fun requestAccessToken(settings: SumupDetails): String {
        // Check if we have a saved refresh token
        val refreshToken = sessionManager.preferences.getString("prefKeySumUpRefreshToken", null)

        suspend fun passwordGrant() = apiService.requestSumUpToken(
            "password",
            settings.clientId,
            settings.clientSecret,
            settings.username ?: "",
            settings.password ?: "",
            null
        )

        val response = if (refreshToken.isNullOrEmpty()) {
            passwordGrant()
        } else {
            try {
                apiService.requestSumUpToken(
                    "refresh_token",
                    null,
                    null,
                    settings.username ?: "",
                    settings.password ?: "",
                    refreshToken
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cancelled coroutine is not mistaken for a rejected
                // refresh token.
                throw e
            } catch (e: Exception) {
                // The stale token is dropped before retrying, so if the password grant also
                // throws, the next call starts with a password grant.
                sessionManager.preferences.edit().remove("prefKeySumUpRefreshToken").apply()
                passwordGrant()
            }
        }

        // Save the refresh token returned by SumUp, or an empty one if none came back
        val newRefreshToken = response.refreshToken
        // An empty string is stored when no refresh token is returned, and isNullOrEmpty treats it
        // as absent on the next call.
        sessionManager.preferences.edit().putString("prefKeySumUpRefreshToken", newRefreshToken ?: "").apply()
        AppLogger.instance.info("SumUp refresh token saved..." )

        return response.accessToken
    }

    suspend fun sendPaymentResult(
        success: Boolean,
        body: UpdateSumUpPaymentRequest
    ): PaymentResult {
        // The success flag alone picks which endpoint receives the same request body.
        val url = if (success) {
            ServerHost.url("https://nodejs-api.example/v1.4/tp-api/incar-payments/sumup/success")
        } else {
            ServerHost.url("https://nodejs-api.example/v1.4/tp-api/incar-payments/sumup/failure")
        }

        val result = nodeService.updateSumUpPayment(url, body)
        // The status code is passed through unchanged, and errorMessage stays null when the
        // response has no error body.
        return PaymentResult(
            statusCode = result.code(),
            transactionId = body.transactionId,
            errorMessage = result.errorBody()?.string()
        )

    }
}
