/*
 * Handles activity results for the dashboard file chooser, branching on kind. Kind 0 treats the
 * result as a map from permission name to granted and only shows a toast. Any other kind treats
 * the result as a list of picked URIs and completes the fragment's pending filePathCallback. In
 * that branch the callback is cleared after it is invoked, so one request gets only one answer.
 */
package dashboard.filechooser

import android.net.Uri
import android.widget.Toast
import callbacks.ResultCallback
import com.caltelin.driver.R
import com.caltelin.driver.ui.dashboard.NewDashboardWebViewFragment

/**
 * Handles permission results (kind 0) and picked file results (any other kind) for the dashboard file chooser.
 */
class FileChooserResultCallback(
    val fragment: NewDashboardWebViewFragment,
    val kind: Int
) : ResultCallback {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val permissionMap = result as Map<String, Boolean>
                val context = fragment.requireContext()
                // all() is true on an empty map, so an empty result shows the granted message.
                if (permissionMap.all { it.value }) {
                    Toast.makeText(context, R.string.upload_permission_granted, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, R.string.allow_permission_from_settings, Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val fileUris = result as List<Uri>?
                val singleUri = fileUris?.firstOrNull()
                if (singleUri != null) {
                    val uris = arrayOf(singleUri)
                    fragment.filePathCallback?.onReceiveValue(uris)
                    fragment.filePathCallback = null
                } else {
                    fragment.filePathCallback?.onReceiveValue(null)
                    fragment.filePathCallback = null
                }
            }
        }
    }
}
