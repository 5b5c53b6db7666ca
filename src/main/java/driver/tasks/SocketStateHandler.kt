/*
 * Builds a connection-state callback that remembers, in a captured flag, whether the channel was
 * last seen up. Only a change from up to down does any work. Repeated downs, and a down before the
 * first connect, are ignored.
 */
package driver.tasks

import app.logging.AppLogger
import com.caltelin.driver.services.Cab9DriverService
import com.caltelin.driverapp.common.utils.FunctionUtils

/**
 * Logs each change of the live channel. A drop while the driver's token has run out (and the
 * driver is not offline) signs in again with the stored credentials and reopens the channel with
 * the new token; with a valid token nothing reconnects here.
 */
fun handleSocketState(service: Cab9DriverService): suspend (Boolean) -> Unit {
    var wasConnected = false
    return handler@{ connected ->
        if (connected) {
            wasConnected = true
            AppLogger.info("SOCKET CONNECTED!")
            return@handler
        }
        if (!wasConnected) return@handler
        wasConnected = false
        AppLogger.info("SOCKET DISCONNECTED!")
        val userManager = service.userComponentManager.userManager
        val expires = userManager.sessionManager.loginConfig()?.expires
        // Both conditions are needed: a token that is no longer valid and a mobile state that is
        // online. A null mobile state does not count as online.
        if (!FunctionUtils.getInstance().isValidToken(expires) && service.mobileState()?.isOffline() == false) {
            AppLogger.info("Socket disconnected, refreshing token now...")
            // The channel is restarted only when fetching a fresh login config returns one; a null
            // result leaves it down.
            if (userManager.fetchLoginConfig() != null) {
                service.components().socketManager.disconnect()
                service.components().socketManager.connect()
            }
        }
    }
}
