/*
 * Clears the local session, logs out of SumUpAPI and deletes the server device record for the
 * stored messaging token. It ends in Unauthenticated, carrying DuplicateLoginException whenever
 * reportDuplicateLogin is set.
 */
package app.driver.auth

import com.caltelin.driver.data.repos.UserManager
import com.caltelin.driver.network.DuplicateLoginException
import com.caltelin.driver.network.UserAuthException
import com.fenvevo.merchant.reader.api.SumUpAPI

suspend fun logoutCoroutine(
    userManager: UserManager,
    reportDuplicateLogin: Boolean,
) {
    try {
        userManager._jetRetroLiveData.value = true
        // The token is read before logout() and is used afterwards for deleteDevice.
        val firebaseToken = userManager.sessionManager.preferences.getString("prefKeyFirebaseToken", null)
        userManager.sessionManager.logout()
        SumUpAPI.logout()
        if (!firebaseToken.isNullOrEmpty()) {
            userManager.driverService.deleteDevice(firebaseToken)
        }
        userManager.setAuthState(Unauthenticated(if (reportDuplicateLogin) DuplicateLoginException() else null))
    } catch (e: Exception) {
        // On failure the duplicate-login flag still takes precedence over the error message.
        val err = if (reportDuplicateLogin) DuplicateLoginException() else UserAuthException(userManager.errorHandler.getErrorMessage(e))
        userManager.setAuthState(Unauthenticated(err))
    }
}
