/*
 * Wraps RequestMultiplePermissions for one fixed group. kind is turned into a PermissionType once,
 * when the contract is built, and createIntent asks for that type's permissions. parseResult hands
 * back the wrapped contract's map of permission name to granted.
 */
package contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import model.PermissionType

/**
 * Asks for the Android permissions of one request: [kind] names it (2 location, 3 camera,
 * 4 notifications, 6 call logs, 7 phone calls, 10 Bluetooth, 11 posting notifications). The result
 * tells which were granted.
 */
class PermissionContract(val kind: Int) : ActivityResultContract<Unit, Map<String, Boolean>>() {
    private val request = ActivityResultContracts.RequestMultiplePermissions()

    /**
     * Any kind not listed, such as 5, 8 or 11, falls to POST_NOTIFICATIONS.
     */
    private val type = when (kind) {
        2 -> PermissionType.LOCATION
        3 -> PermissionType.CAMERA
        4 -> PermissionType.NOTIFICATIONS
        6 -> PermissionType.READ_CALL_LOGS
        7 -> PermissionType.MANAGE_PHONE_CALLS
        10 -> PermissionType.BLUETOOTH
        else -> PermissionType.POST_NOTIFICATIONS
    }

    /**
     * The Unit input is ignored, and the spread copies the type's permissions into a new array for
     * the request.
     */
    override fun createIntent(context: Context, input: Unit): Intent = request.createIntent(context, arrayOf(*type.permissions))

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> = request.parseResult(resultCode, intent)
}
