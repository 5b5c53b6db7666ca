/*
 * Checks that every location permission the app lists is granted.
 */
package location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** The location permissions the driver's map and tracking need. */
object LocationPermissions {
    val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Fine and coarse location must both be granted; coarse alone counts as not granted.
     */
    fun isGranted(context: Context) = PERMISSIONS.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
}
