/*
 * Restores a saved login at startup from stored preferences. If the logged-in flag is unset, or
 * the stored driver or login config is missing or empty, it publishes Unauthenticated with no
 * error. Otherwise it compares this installation's id with the server's active login id for the
 * current user, and reports a duplicate login when they differ. On success it moves any paired
 * device kept under the old preference keys into the device manager. It then publishes
 * Authenticated, preferring a freshly fetched login config over the stored one.
 */
package app.driver.auth

import app.model.BleDevice
import com.caltelin.driver.data.repos.UserManager
import com.caltelin.driver.network.DuplicateLoginException
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.tasks.await
import app.logging.AppLogger

class InitializeUserState(private val userManager : UserManager) {

    suspend operator fun invoke() {
        if (!userManager.sessionManager.preferences.getBoolean("prefKeyIsLoggedIn", false)) {
            userManager.updateAuthState(Unauthenticated(null))
            return
        }
        AppLogger.instance.log("Initializing user state...".uppercase())
        // Set as soon as the flag is found, before any stored data is read; this method does not
        // reset it on the later Unauthenticated paths.
        userManager.isLoggedIn.value = true
        val driverJson = userManager.sessionManager.preferences.getString("prefKeyAuthUser", null)
        val lastDriver = if (!driverJson.isNullOrEmpty()) {
            userManager.sessionManager.driverAdapter.fromJson(driverJson)
        } else {
            null
        }
        val loginConfigJson = userManager.sessionManager.preferences.getString("prefKeyLoginConfig", null)
        val lastLoginConfig = if (!loginConfigJson.isNullOrEmpty()) {
            userManager.sessionManager.loginConfigAdapter.fromJson(loginConfigJson)
        } else {
            null
        }
        if (lastDriver != null && lastLoginConfig != null) {
            val id = FirebaseInstallations.getInstance().id.await()
            val activeLoginId = userManager.fetchActiveLoginId(userManager.sessionManager.currentUserId(), id!!)
            // A null or empty active id counts as no conflict; only a different, non-empty id
            // blocks the restore.
            if (!activeLoginId.isNullOrEmpty() && activeLoginId != id) {
                userManager.updateAuthState(Unauthenticated(DuplicateLoginException()))
                return
            }
            // Move a paired device stored in the old preference keys to the device manager
            val prefs = userManager.sessionManager.preferences
            val device = if (prefs.contains("prefKeyPairedDeviceAddress")) {
                val address = prefs.getString("prefKeyPairedDeviceAddress", null)
                val name = prefs.getString("prefKeyPairedDeviceName", null)
                val editor = prefs.edit()
                editor.remove("prefKeyPairedDeviceAddress")
                editor.remove("prefKeyPairedDeviceName")
                // The keys are removed even when the address turns out empty, so a bad entry is
                // dropped and never migrated again.
                editor.apply()
                if (!address.isNullOrEmpty()) {
                    BleDevice(name ?: "Unnamed Device", address)
                } else {
                    null
                }
            } else {
                null
            }
            if (device != null) {
                userManager.deviceManager.setPairedDevice(device)
            }
            // A non-null fetched config wins; the stored config is only the fallback.
            val config = userManager.fetchLoginConfig() ?: lastLoginConfig
            userManager.updateAuthState(Authenticated(config, lastDriver))
        } else {
            userManager.updateAuthState(Unauthenticated(null))
        }
    }
}
