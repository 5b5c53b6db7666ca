/*
 * Wraps the platform's contract for requesting several permissions, passing intent creation and
 * result parsing straight through to it. The result maps each permission asked for to whether it
 * was granted.
 */
package permissions

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/** Asks for the Android permissions it is launched with; the result tells which were granted. [kind] names the request. */
class PermissionContract(val kind: Int) : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    private val request = ActivityResultContracts.RequestMultiplePermissions()

    override fun createIntent(context: Context, input: Array<String>): Intent = request.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> = request.parseResult(resultCode, intent)
}
