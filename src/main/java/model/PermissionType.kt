/*
 * Lists each permission page with its title, the first Android version that needs it and the
 * platform permissions behind it. isGranted combines these into one answer per page.
 */
package model

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.caltelin.driver.R

/** A permission the app asks the driver for, page by page, with the Android permissions it covers. */
enum class PermissionType(@StringRes val title: Int, private val minSdk: Int, vararg val permissions: String) {
    /**
     * A minimum of 1 means the page applies on every Android version.
     */
    NOTIFICATIONS(R.string.permission_notifications, 1, Manifest.permission.ACCESS_NOTIFICATION_POLICY),
    LOCATION(R.string.permission_location, 1, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
    CAMERA(R.string.permission_camera, 1, Manifest.permission.CAMERA),
    /**
     * Below Android 12 (S) this page counts as granted without asking; from then on, connect and
     * scan must both be granted.
     */
    BLUETOOTH(R.string.permission_bluetooth, Build.VERSION_CODES.S, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN),
    POST_NOTIFICATIONS(R.string.permission_post_notifications, Build.VERSION_CODES.TIRAMISU, Manifest.permission.POST_NOTIFICATIONS),
    READ_CALL_LOGS(R.string.permission_call_logs, 1, Manifest.permission.READ_CALL_LOG),
    /**
     * Below Android 8 (O) this page always counts as granted.
     */
    MANAGE_PHONE_CALLS(R.string.permission_phone_calls, Build.VERSION_CODES.O, Manifest.permission.ANSWER_PHONE_CALLS);

    /** Granted, or not asked for on this Android version. */
    fun isGranted(context: Context) = Build.VERSION.SDK_INT < minSdk || permissions.all {
        // Every listed permission must be granted; a single denial fails the page.
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
}
