/*
 * Handles the system back press for a screen that hosts an embedded web page. Depending on what is
 * showing, it ignores the press, tears the web view down, or forwards the press to the page as a
 * message. The integer kind is fixed at construction and decides how the untyped owner is cast.
 * Only kind 0 has behaviour; any other kind does nothing while enabled.
 */
package app.ixlemex.coroutines

import android.net.Uri
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.logging.AppLogger
import com.caltelin.driver.ui.booking.ongoing.IxleMexWebViewFragment
import org.json.JSONObject

/**
 * A kind-0 callback dispatches through IxleMexWebViewFragment (the only kind the app builds).
 */
class BackPressCallback private constructor(
    private val kind: Int,
    private val owner: Any,
    enabled: Boolean,
) : OnBackPressedCallback(enabled) {

    /**
     * Builds a disabled callback, so it has no effect until something enables it.
     */
    constructor(kind: Int, owner: Any) : this(kind, owner, false)

    /**
     * Starts enabled, so registering it intercepts back presses for the fragment at once.
     */
    constructor(fragment: IxleMexWebViewFragment) : this(0, fragment, true)

    override fun handleOnBackPressed() {
        when (kind) {
            0 -> {
                AppLogger.log("Handle back press from TaxiHub".uppercase())
                val fragment = owner as IxleMexWebViewFragment
                // The apply block runs only when the fragment has a handler, and its result feeds
                // the null check at the end.
                val handler = fragment.paymentHandler?.apply {
                    binding?.progressView?.apply {
                        // A non-local return from the inline apply leaves handleOnBackPressed
                        // entirely, so while loading shows, the press is swallowed and the final
                        // null check is skipped.
                        if (this.visibility == View.VISIBLE) return
                    }
                    binding?.errorView?.apply {
                        if (this.visibility == View.VISIBLE) fragment.destroyWebView()
                        else {
                            // With the error view hidden the page is live, so the press goes to
                            // the page as a JSON message of type ui instead of being handled
                            // natively.
                            val payload = JSONObject(
                                mapOf(
                                    "type" to "ui",
                                    "message" to "physicalBack",
                                ),
                            )
                            (binding?.webView as? android.webkit.WebView)?.apply {
                                // Without POST_WEB_MESSAGE support nothing is sent, yet the press
                                // still counts as handled.
                                if (WebViewFeature.isFeatureSupported(WebViewFeature.POST_WEB_MESSAGE)) {
                                    WebViewCompat.postWebMessage(
                                        this,
                                        WebMessageCompat(
                                            payload.toString(),
                                        ),
                                        Uri.parse("*"),
                                    )
                                }
                            }
                        }
                    }
                }
                if (handler == null) fragment.destroyWebView()
            }
        }
    }
}
