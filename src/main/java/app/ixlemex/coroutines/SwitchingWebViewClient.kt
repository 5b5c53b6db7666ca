/*
 * One client routes WebView page events for three kinds of host. The constructor's kind picks the
 * branch, and the untyped owner is cast to that host's type, so a mismatched pair fails with
 * ClassCastException on the first callback that casts. Page start shows the host's progress
 * indicator and page finish hides it. For kinds 0 and 1, a failed host lookup of the main frame
 * swaps the web view for an offline error view with a retry button; the remaining kind reports
 * every non-null error as a logged exception. Link handling sends phone, SMS, map and some
 * external links to other apps and keeps the rest inside the WebView.
 */
package app.ixlemex.coroutines

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.logging.AppLogger
import app.maps.MapApp
import app.navigation.WebUtils
import com.caltelin.driver.R
import com.caltelin.driver.base.ServerHost
import com.caltelin.driver.widgets.ErrorView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.caltelin.driver.network.WebViewException
import com.caltelin.driver.ui.dashboard.DashboardWebView
import com.caltelin.driver.ui.web.BaseWebFragment

// Kind 0 serves the payment web manager, kind 1 the dashboard web view, any other kind a web fragment.
class SwitchingWebViewClient(
    private val kind: Int,
    private val owner: Any,
) : WebViewClient() {

    /**
     * Each branch calls super first, then hides the host's indicator, writing visibility only when
     * it is not already GONE.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        when (kind) {
            0 -> {
                super.onPageFinished(view, url)
                ((owner as IxleMexWebManager).binding?.progressView as? LinearProgressIndicator)?.apply {
                    if (visibility != View.GONE) visibility = View.GONE
                }
            }

            1 -> {
                super.onPageFinished(view, url)
                (owner as DashboardWebView).getProgressIndicator().apply {
                    if (visibility != View.GONE) visibility = View.GONE
                }
            }

            else -> {
                super.onPageFinished(view, url)
                BaseWebFragment.getProgressBar(owner as BaseWebFragment).apply {
                    if (visibility != View.GONE) visibility = View.GONE
                }
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (kind) {
            0 -> {
                // Kind 0 calls the indicator's own show() method, while the other kinds write
                // visibility directly.
                super.onPageStarted(view, url, favicon)
                ((owner as IxleMexWebManager).binding?.progressView as? LinearProgressIndicator)?.show()
            }

            1 -> {
                super.onPageStarted(view, url, favicon)
                (owner as DashboardWebView).getProgressIndicator().apply {
                    if (visibility != View.VISIBLE) visibility = View.VISIBLE
                }
            }

            else -> {
                super.onPageStarted(view, url, favicon)
                BaseWebFragment.getProgressBar(owner as BaseWebFragment).apply {
                    if (visibility != View.VISIBLE) visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Errors arrive for subresources as well as the main page. In every branch a null error
     * returns right after super.
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        when (kind) {
            0 -> {
                super.onReceivedError(view, request, error)
                if (error == null) return
                val tag = "onReceivedError: ${
                    WebUtils.errorName(error.errorCode)
                } "
                // The log tag carries only WebUtils' name for the code, not the description or the
                // failing URL. A null request fails the main-frame test below, so its error is
                // only logged.
                AppLogger.log(tag)
                // Only a failed host lookup of the main frame swaps in the offline screen; every
                // other error is just logged and the web view stays as it is.
                if (error.errorCode == WebViewClient.ERROR_HOST_LOOKUP && request?.isForMainFrame == true) {
                    // The binding is read here and again inside the button handler, so if the
                    // manager is destroyed before the tap, the reload does nothing.
                    val manager = owner as IxleMexWebManager
                    manager.binding?.apply {
                        progressView.apply {
                            if (visibility != View.GONE) visibility = View.GONE
                        }
                        webView.apply {
                            if (visibility != View.GONE) visibility = View.GONE
                        }
                        (errorView as ErrorView).apply {
                            if (visibility != View.VISIBLE) visibility = View.VISIBLE
                            // The title, subtitle, icon and button text all come from the
                            // manager's activity resources.
                            setErrorTitle(manager.activity.getString(R.string.no_connection_title))
                            setErrorSubtitle(manager.activity.getString(R.string.no_connection_desc))
                            setErrorIcon(
                                androidx.core.content.ContextCompat.getDrawable(
                                    manager.activity,
                                    R.drawable.ic_error_no_connection,
                                ),
                            )
                            setErrorBtnText(manager.activity.getString(R.string.action_reload))
                            // The button reverses the swap and reloads with a fresh buildUrl; the
                            // new load's onPageStarted then shows the progress view again.
                            events = {
                                manager.binding?.apply {
                                    errorView.visibility = View.GONE
                                    webView.visibility = View.VISIBLE
                                    (webView as WebView).loadUrl(manager.buildUrl())
                                }
                            }
                        }
                    }
                }
            }

            1 -> {
                super.onReceivedError(view, request, error)
                if (error == null) return
                AppLogger.log("onReceivedError: ${WebUtils.errorName(error.errorCode)} ")
                // Same main-frame host-lookup rule as kind 0; other errors are only logged.
                if (error.errorCode == WebViewClient.ERROR_HOST_LOOKUP && request?.isForMainFrame == true) {
                    val dashboard = owner as DashboardWebView
                    dashboard.binding?.apply {
                        progressView.apply {
                            if (visibility != View.GONE) visibility = View.GONE
                        }
                        webView.apply {
                            if (visibility != View.GONE) visibility = View.GONE
                        }
                        (errorView as ErrorView).apply {
                            if (visibility != View.VISIBLE) visibility = View.VISIBLE
                            setErrorTitle(dashboard.activity.getString(R.string.no_connection_title))
                            setErrorSubtitle(dashboard.activity.getString(R.string.no_connection_desc))
                            setErrorIcon(
                                androidx.core.content.ContextCompat.getDrawable(
                                    dashboard.activity,
                                    R.drawable.ic_error_no_connection
                                )
                            )
                            setErrorBtnText(dashboard.activity.getString(R.string.action_retry))
                            // Unlike kind 0, recovery is handed to the dashboard's refreshWebView
                            // instead of reloading a URL here.
                            events = { dashboard.refreshWebView() }
                        }
                    }
                }
            }

            else -> {
                super.onReceivedError(view, request, error)
                if (error == null) return
                // Every non-null error here, main frame or not, becomes a WebViewException sent to
                // the logger, and nothing on screen changes.
                val errorCode = error.errorCode
                val description = error.description?.toString()
                val fragment = owner as BaseWebFragment
                val errorName = WebUtils.errorName(errorCode)
                // The message holds the host's simple class name, the code in brackets, the
                // description, then the code's name in parentheses. A null description prints as
                // null.
                val exception = WebViewException(
                    "${fragment.javaClass.simpleName} [$errorCode] $description($errorName)",
                )
                AppLogger.logException(exception)
            }
        }
    }

    /**
     * Returning true tells the WebView the app handled the URL, so it is not loaded. Returning
     * false, which the default super implementation does, lets the WebView load it.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        when (kind) {
            0 -> {
                // A null or empty URL falls back to default handling.
                val url = request?.url?.toString()
                if (url.isNullOrEmpty()) return super.shouldOverrideUrlLoading(view, request)
                val activity = (owner as IxleMexWebManager).activity
                // Branches are tried in order and the first match wins. For example, a tel: link
                // dials and a search page opens in the external browser, while any other URL loads
                // in place.
                return when {
                    url.contains("google.com/maps/dir") -> {
                        MapApp.GOOGLE_MAPS.open(activity, url)
                        true
                    }

                    url.contains("waze.com/ul") -> {
                        MapApp.WAZE.open(activity, url)
                        true
                    }

                    url.startsWith("tel:") -> {
                        WebUtils.dial(activity, url)
                        true
                    }

                    url.startsWith("sms:") -> {
                        // If startActivity throws, for example because no app takes the sms:
                        // intent, a short toast appears instead. Either way true is returned, so
                        // the WebView never tries to load the sms: scheme.
                        try {
                            val sms = Intent(Intent.ACTION_SENDTO, Uri.parse(url)).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            activity.startActivity(sms)
                        } catch (e: Exception) {
                            Toast.makeText(
                                activity,
                                R.string.error_dial_phone_failed,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        true
                    }

                    url.startsWith("https://www.google.com/search") -> {
                        WebUtils.openBrowser(activity, url)
                        true
                    }

                    else -> super.shouldOverrideUrlLoading(view, request)
                }
            }

            1 -> {
                // A null request becomes an empty string, so the checks below still run.
                val url = request?.url?.toString().orEmpty()
                val dashboard = owner as DashboardWebView
                // tel: links dial. Any other URL whose host differs from the portal's host opens
                // in the browser; the comparison is exact, so subdomains count as different. Only
                // same-host URLs load inside the dashboard.
                if (url.startsWith("tel:")) {
                    WebUtils.dial(dashboard.activity, url)
                    return true
                } else if (Uri.parse(url).host != Uri.parse(ServerHost.url("https://driver-portal.example/")).host) {
                    WebUtils.openBrowser(dashboard.activity, url)
                    return true
                }
                // false lets the WebView load the same-host page itself.
                return false
            }

            else -> {
                val url = request?.url?.toString().orEmpty()
                val fragment = owner as BaseWebFragment
                return if (url.startsWith("tel:")) {
                    // A detached fragment has no context, so the dial is skipped but the link is
                    // still reported as handled.
                    fragment.context?.let { WebUtils.dial(it, url) }
                    true
                } else {
                    // Every URL other than tel: gets the WebView's default handling.
                    super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
    }

}
