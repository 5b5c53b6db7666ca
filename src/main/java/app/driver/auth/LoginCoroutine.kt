/*
 * Runs the password login for a driver: it gets an access token, checks this device's Firebase
 * installation id against the one already registered, registers the install and messaging token,
 * loads the driver profile and saves the session. Each step feeds the next, and any failed check
 * throws, so no later step runs. The result is published through setAuthState: Authenticated on
 * success, otherwise Unauthenticated carrying a UserAuthException.
 */
package app.driver.auth

import com.caltelin.driver.data.models.RegisterDeviceParam
import com.caltelin.driver.data.repos.UserManager
import com.caltelin.driver.network.InvalidAccessTokenException
import com.caltelin.driver.network.InvalidFirebaseInstallationIdException
import com.caltelin.driver.network.InvalidFirebaseTokenException
import com.caltelin.driver.network.NewDeviceRegisteredException
import com.caltelin.driver.network.UserAuthException
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import app.logging.AppLogger

suspend fun loginCoroutine(
    username: String,
    password: String,
    userManager: UserManager,
    skipDeviceRegistration: Boolean,
) {
    try {
        AppLogger.instance.e("Do login with -> [$username]")
        userManager._jetRetroLiveData.value = true

        val clientId = "00000000-0000-0000-0000-000000000000"
        val loginConfig = userManager.authService.login(clientId, username, password, "password")

        val accessToken = loginConfig.accessToken
        if (accessToken.isNullOrEmpty()) {
            throw InvalidAccessTokenException()
        }

        // The Bearer header value is built once and reused for every driverService call below.
        val authToken = "Bearer ${loginConfig.accessToken}"

        val firebaseInstallId = FirebaseInstallations.getInstance()
            .id
            .await()

        if (firebaseInstallId.isNullOrEmpty()) {
            throw InvalidFirebaseInstallationIdException()
        }

        // With skipDeviceRegistration set, the previous-device check is bypassed and login goes
        // straight on to registration.
        if (!skipDeviceRegistration) {
            val previousInstallId = userManager.getRegisteredInstallationId(
                authToken,
                firebaseInstallId
            )
            // A null or empty previous id means nothing is registered yet, so login continues. A
            // non-empty id that differs from this device's id stops login.
            if (previousInstallId != null && previousInstallId.isNotEmpty() && firebaseInstallId != previousInstallId) {
                throw NewDeviceRegisteredException()
            }
        }

        val firebaseToken = FirebaseMessaging.getInstance()
            .token
            .await()

        if (firebaseToken.isNullOrEmpty()) {
            throw InvalidFirebaseTokenException()
        }

        userManager.driverService.registerInstall(authToken, firebaseInstallId)
        val device = userManager.driverService.registerDevice(
            RegisterDeviceParam(firebaseToken),
            authToken
        )

        val driver = userManager.driverService.getDriverProfile(authToken)

        // Cached repository data is cleared only when a different username logs in, so a re-login
        // by the same driver keeps it.
        if (userManager.sessionManager.getUsername() != username) {
            userManager.cab9Repository.clearData()
        }

        // This runs only after every remote call above has succeeded, so a login that fails
        // earlier stores nothing.
        userManager.sessionManager.saveSession(
            username,
            password,
            loginConfig,
            driver,
            firebaseToken,
            firebaseInstallId,
            device.id
        )

        userManager.setAuthState(
            Authenticated(
                loginConfig = loginConfig,
                driver = driver
            )
        )
    } catch (e: UserAuthException) {
        // UserAuthException and its subclasses are passed through unchanged.
        userManager.setAuthState(Unauthenticated(e))
    } catch (e: Exception) {
        // Any other exception becomes a message wrapped in a new UserAuthException, so the state
        // always carries that one type.
        val errMsg = userManager.errorHandler.getErrorMessage(e)
        userManager.setAuthState(Unauthenticated(UserAuthException(errMsg)))
    }
}
