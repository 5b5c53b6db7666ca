/*
 * Going online needs the location permissions only; the check is delegated to LocationPermissions.
 */
package permissions

import android.content.Context
import location.LocationPermissions

/** What a driver must have granted before going online: the location permissions. */
object PermissionHelper {
    fun hasRequiredPermissions(context: Context) = LocationPermissions.isGranted(context)
}
