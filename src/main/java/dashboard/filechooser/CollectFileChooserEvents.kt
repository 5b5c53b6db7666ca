/*
 * Collects dashboard WebView page events and handles each ShowFileChooser event by checking that
 * camera and image-read permissions are granted. The image-read permission is READ_MEDIA_IMAGES on
 * API 33 and above, and READ_EXTERNAL_STORAGE below that. If any permission is missing, the
 * event's callback is answered with null and the fragment's permission launcher is started.
 * Otherwise the callback is stored in fragment.filePathCallback and the image picker is launched.
 * The picker's result handler later completes and clears that stored callback.
 */
package dashboard.filechooser

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import com.caltelin.driver.ui.dashboard.NewDashboardWebViewFragment
import androidx.core.content.ContextCompat
import app.logging.AppLogger

/**
 * Processes WebView-driven file chooser events by requesting permissions and launching the picker.
 */
suspend fun collectFileChooserEvents(fragment: NewDashboardWebViewFragment){
    // Events other than ShowFileChooser are ignored.
    fragment.dashboardWebView.pageEventSource.collect { event ->
        if(event is ShowFileChooser) {
            val filePathCallback = event.callback
            // This is true only if every listed permission is granted, so a granted camera with
            // denied image access gives false.
            val requiredPermissions = fragment.requireContext().let { context ->
                val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    listOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                } else {
                    listOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
                permissions
                    .all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
            }

            if (!requiredPermissions) {
                // The page's request is answered with null at once, so the user has to start the
                // chooser again after granting.
                filePathCallback?.onReceiveValue(null)
                val permissionRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    listOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                } else {
                    listOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
                fragment.permissionLauncher.launch(permissionRequest.toTypedArray())
            } else {
                try {
                    // An older pending callback is answered with null before it is replaced, so an
                    // earlier request is not left waiting.
                    fragment.filePathCallback?.onReceiveValue(null)
                    fragment.filePathCallback = filePathCallback
                    fragment.filePickerLauncher.launch(arrayOf("image/*"))
                } catch (e: Exception) {
                    // If the launch fails, the newly stored callback is answered with null and
                    // cleared, so it cannot be reused.
                    fragment.filePathCallback?.onReceiveValue(null)
                    fragment.filePathCallback = null
                    AppLogger.instance.logError(e)
                }
            }
        }
    }
}
