/*
 * Drives a page-load progress indicator and file-picker handling for whichever host the kind
 * selects, casting the stored view to that host type on every call. onProgressChanged shows and
 * updates the indicator while progress is below 100, and hides it with GONE once progress reaches
 * 100. onShowFileChooser hands kind 1 to a coroutine-based chooser and runs a permission check and
 * image launcher for kind 2. Every other kind gets the platform default. If the kind and the view
 * type do not match, the first cast throws ClassCastException.
 */
package app.ixlemex.coroutines

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.caltelin.driver.ui.dashboard.DashboardWebView
import com.caltelin.driver.ui.web.BaseWebFragment
import app.logging.AppLogger
import com.google.android.material.progressindicator.LinearProgressIndicator
import dashboard.filechooser.showFileChooser
import kotlinx.coroutines.launch

/**
 * One client serves three hosts. kind 0 is IxleMexWebManager, 1 is DashboardWebView and any other
 * value is BaseWebFragment, and view must be of that type.
 */
class CabWebChromeClient(kind: Int, view: Any) : WebChromeClient() {

    /**
     * Set once at construction and never changed; both overrides branch on it.
     */
    val kind = kind
    val view = view

    /**
     * The WebView parameter shadows the view field, so the host is always reached through
     * this.view.
     */
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        when (kind) {
            0 -> {
                super.onProgressChanged(view, newProgress)
                // binding and progressView are read with safe calls, and the as? cast yields null
                // for a non-LinearProgressIndicator. A missing binding therefore leaves the
                // indicator untouched instead of throwing.
                with((this.view as IxleMexWebManager).binding?.progressView as? LinearProgressIndicator) {
                    if (newProgress < 100) {
                        // Below 100 the indicator appears through its own show(); at 100 it is
                        // hidden. For example, 99 keeps it visible and 100 removes it.
                        this?.show()
                    } else {
                        this?.let {
                            if (it.visibility != View.GONE) {
                                it.visibility = View.GONE
                            }
                        }
                    }
                    // Progress is assigned even at 100, after hiding, so this bar holds 100 if it
                    // is shown again.
                    this?.progress = newProgress
                }
            }
            1 -> {

                super.onProgressChanged(view, newProgress)
                if (newProgress < 100) {
                    // Unlike kind 0, this branch has no null checks, so getProgressIndicator must
                    // return a live view.
                    if (!(this.view as DashboardWebView).getProgressIndicator().isVisible) {
                        (this.view as DashboardWebView).getProgressIndicator().visibility = View.VISIBLE
                    }
                    (this.view as DashboardWebView).getProgressIndicator().progress = newProgress
                } else {
                    val indicator = (this.view as DashboardWebView).getProgressIndicator()
                    if (indicator.visibility != View.GONE) {
                        indicator.visibility = View.GONE
                    }
                }
            }
            else -> {
                super.onProgressChanged(view, newProgress)
                if (newProgress < 100) {
                    // The fragment's bar is fetched through the static-style getProgressBar
                    // accessor on every access.
                    if (!BaseWebFragment.getProgressBar(this.view as BaseWebFragment).isVisible) {
                        BaseWebFragment.getProgressBar(this.view as BaseWebFragment).visibility = View.VISIBLE
                    }
                    // Progress is only written below 100 here, so a hidden bar keeps its last
                    // value, for example 95.
                    BaseWebFragment.getProgressBar(this.view as BaseWebFragment).progress = newProgress
                } else {
                    val progressBar = BaseWebFragment.getProgressBar(this.view as BaseWebFragment)
                    if (progressBar.visibility != View.GONE) {
                        progressBar.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Returning true means filePathCallback will be answered by this code; false leaves it
     * unanswered for this request.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        when (kind) {
            1 -> {
                val dashboardView = view as DashboardWebView
                // Runs in the activity's lifecycleScope, so the chooser is cancelled with that
                // lifecycle. true is returned before the chooser completes.
                dashboardView.activity.lifecycleScope.launch {
                    showFileChooser(
                        dashboardView,
                        filePathCallback
                    )
                }
                return true
            }
            // Only kind 2 reaches this path; kind 0 and kinds 3 and up fall to the default
            // handler.
            2 -> {
                // From Android 13 (TIRAMISU), images need READ_MEDIA_IMAGES; earlier versions need
                // READ_EXTERNAL_STORAGE. CAMERA is required on both, and all() demands that every
                // listed permission is granted.
                val allPermissionsExist = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    listOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ).all { permission ->
                        ContextCompat.checkSelfPermission(
                            (view as BaseWebFragment).requireContext(),
                            permission
                        ) == PackageManager.PERMISSION_GRANTED
                    }
                } else {
                    listOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ).all { permission ->
                        ContextCompat.checkSelfPermission(
                            (view as BaseWebFragment).requireContext(),
                            permission
                        ) == PackageManager.PERMISSION_GRANTED
                    }
                }
                return if (allPermissionsExist) {
                    try {
                        (view as BaseWebFragment).fileUploadCallback?.onReceiveValue(null)
                        (view as BaseWebFragment).fileUploadCallback = filePathCallback
                        (view as BaseWebFragment).fileChooserLauncher.launch(arrayOf("image/*"))
                        true
                    } catch (exception: Exception) {
                        (view as BaseWebFragment).fileUploadCallback?.onReceiveValue(null)
                        (view as BaseWebFragment).fileUploadCallback = null
                        // On failure the stored callback is answered with null and cleared, so no
                        // stale callback remains on the fragment.
                        AppLogger.instance.error(exception)
                        false
                    }
                } else {
                    // This list must stay in step with the check above, or the request and the
                    // check would diverge.
                    val permissions = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                            listOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
                        }
                        else -> {
                            listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                    }
                    (view as BaseWebFragment).activityResultLauncher.launch(permissions.toTypedArray())
                    // This request's callback is neither stored nor answered here; only the
                    // permission request is launched.
                    false
                }
            }
            else -> {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            }
        }
    }
}
