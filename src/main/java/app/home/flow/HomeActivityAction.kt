/*
 * Runs one HomeActivity action chosen by the id fixed at construction, as a no-argument function
 * that can be passed wherever a callback is expected.
 */
package app.home.flow

import android.Manifest
import app.request.DefaultRequest
import com.caltelin.driver.ui.home.HomeActivity

internal class HomeActivityAction(
    private val activity: HomeActivity,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> activity.permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            // Every odd id from 1 to 11 does the same refresh; ids below 0 or above 12 fall
            // through to the default request launch.
            1, 3, 5, 7, 9, 11 -> activity.updateEtaAndAlert()
            2 -> activity.settingsLauncher.launch(null)
            4 -> activity.specialAccessLauncher.launch(null)
            6 -> activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            8 -> activity.appSettingsLauncher.launch(null)
            10 -> activity.systemSettingsLauncher.launch(null)
            12 -> activity.accessSettingsLauncher.launch(null)
            else -> activity.requestLauncher.launch(DefaultRequest)
        }
    }
}
