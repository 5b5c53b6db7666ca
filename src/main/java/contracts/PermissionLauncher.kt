/*
 * createIntent remembers the application context and opens the street-hail page with the pickup's
 * latitude and longitude as extras. parseResult ignores the page's result code and data and asks
 * Settings.canDrawOverlays using that context.
 */
package contracts

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract
import com.caltelin.driver.ui.lanratro.CreateLanraTroBookingActivity
import com.google.android.gms.maps.model.LatLng

/** Opens the street-hail page at the pickup given; the result tells whether the app may draw over other apps. */
class PermissionLauncher : ActivityResultContract<LatLng, Boolean>() {
    private var context: Context? = null

    override fun createIntent(context: Context, input: LatLng): Intent {
        // The application context outlives the launching screen. If parseResult runs on an
        // instance whose createIntent never ran, context is null and the result is false.
        this.context = context.applicationContext
        return Intent(context, CreateLanraTroBookingActivity::class.java)
            .putExtra("pickup_lat", input.latitude)
            .putExtra("pickup_lng", input.longitude)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = context?.let { Settings.canDrawOverlays(it) } == true
}
