/*
 * Sets algorithmic darkening on the web view's settings only on API 33 and later. On earlier
 * versions the call leaves the web view unchanged.
 */
package app.webview

import android.os.Build
import android.webkit.WebView

/** Turns a web view's dark rendering on or off, where Android can do it (13 and later). */
object DarkModeHelper {
    fun setForced(webView: WebView, enabled: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            webView.settings.isAlgorithmicDarkeningAllowed = enabled
        }
    }
}
