/*
 * createIntent passes the requested permission names to RequestMultiplePermissions unchanged.
 * parseResult lets that contract read the reply and then returns null whatever the result code or
 * the grants, so no grant or refusal reaches the caller through this result.
 */
package contracts

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Asks for the permissions a web page's file request needs. The request itself is answered with no
 * files, so the page asks again once they are granted. [kind] 10 is the web screens' request.
 */
class RequestContract(val kind: Int) : ActivityResultContract<Array<String>, Array<Uri>?>() {
    private val permissions = ActivityResultContracts.RequestMultiplePermissions()

    override fun createIntent(context: Context, input: Array<String>): Intent = permissions.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Array<Uri>? {
        permissions.parseResult(resultCode, intent)
        return null
    }
}
