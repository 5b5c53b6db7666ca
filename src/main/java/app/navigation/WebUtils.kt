/*
 * Helpers for the in-app web pages. They give web load errors readable names and hand phone and
 * web links to the device's own apps.
 */
package app.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebViewClient
import timber.log.Timber

/** Hands links from web pages to the phone's own apps. */
object WebUtils {
    /**
     * Known WebViewClient codes get their constant's name. Any other code falls through: -15 is
     * not listed, so it gives ERROR_-15.
     */
    fun errorName(code: Int): String = when (code) {
        WebViewClient.ERROR_HOST_LOOKUP -> "ERROR_HOST_LOOKUP"
        WebViewClient.ERROR_CONNECT -> "ERROR_CONNECT"
        WebViewClient.ERROR_TIMEOUT -> "ERROR_TIMEOUT"
        WebViewClient.ERROR_AUTHENTICATION -> "ERROR_AUTHENTICATION"
        WebViewClient.ERROR_FILE_NOT_FOUND -> "ERROR_FILE_NOT_FOUND"
        else -> "ERROR_$code"
    }

    /**
     * On a device with no dialer the exception is only logged as a warning, and nothing opens.
     */
    fun dial(context: Context, url: String) = try {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        Timber.w(e)
    }

    /**
     * Unlike dial, a missing browser is not caught here, so the exception reaches the caller.
     */
    fun openBrowser(context: Context, url: String) =
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
