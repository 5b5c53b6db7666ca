/*
 * Owns a WebView that loads a booking-specific page with the session token and booking id, and
 * bridges messages between that page and the app. Pages on the allowed origin post JSON through an
 * injected ixleMexWeb object. The message callback answers token requests, forwards back actions
 * to the activity's dispatcher, and turns event messages into PaymentEvent values emitted on
 * eventFlow. The init block sets up the binding, clients, settings and listener before loadUrl.
 * After that the manager follows the activity lifecycle: it reapplies forced dark mode on each
 * resume and tears the WebView down on destroy.
 */
package app.ixlemex.coroutines

import android.content.res.Configuration
import android.net.Uri
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.logging.AppLogger
import app.ui.binding2.StateLayoutBinding
import app.webview.DarkModeHelper
import com.caltelin.driver.R
import com.caltelin.driver.base.ServerHost
import com.caltelin.driver.network.UnsupportedWebViewException
import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class IxleMexWebManager(
    val activity: HomeActivity,
    val bookingId: String,
) : DefaultLifecycleObserver {

    /**
     * This flow has no replay and no buffer. emit suspends until every current collector takes the
     * value, and an event emitted while nothing collects eventFlow is dropped.
     */
    private val events = MutableSharedFlow<PaymentEvent>()

    /**
     * Read-only view for collectors; values enter only through the message callback and sendEvent.
     */
    val eventFlow: SharedFlow<PaymentEvent> = events.asSharedFlow()

    /**
     * Read once at construction and reused for every token reply, whereas buildUrl reads the token
     * again on each call.
     */
    val sessionToken = activity.sessionManager.getToken()

    /**
     * Attached to the coroutines launched from the message callback, so an exception thrown there
     * is printed instead of reaching the thread's default handler.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
    }

    /** Reloads the page when the connection comes back while its error view shows. */
    val messageHandler = ObserverDispatcher(0, this)

    /**
     * The WebView calls this for each message the page posts through the injected object. The data
     * must be JSON object text whose type field picks a branch; unknown or empty types, ready and
     * goToBooking do nothing.
     */
    private val messageCallback = object : WebViewCompat.WebMessageListener {

        override fun onPostMessage(
            view: WebView,
            message: WebMessageCompat,
            sourceOrigin: Uri,
            isMainFrame: Boolean,
            replyProxy: JavaScriptReplyProxy,
        ) {
            // A message whose data is null is ignored.
            val data = message.data ?: return
            val jsonMessage = JSONObject(data)
            when (jsonMessage.optString("type")) {
                "ready" -> {
                }

                "token" -> {
                    // Example: a page posting type token gets back type token with the stored
                    // session token as value, through the same reply proxy.
                    val replyMessage = JSONObject(
                        mapOf(
                            "type" to "token",
                            "value" to sessionToken,
                        ),
                    )
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.POST_WEB_MESSAGE)) {
                        replyProxy.postMessage(replyMessage.toString())
                    }
                }

                "goToBooking" -> {
                }

                "action" -> activity.lifecycleScope.launch(exceptionHandler) {
                    // Launched on the activity's lifecycle scope, so it is cancelled with the
                    // activity. back goes through onBackPressedDispatcher, which hands it to the
                    // topmost enabled callback.
                    when (jsonMessage.optString("value")) {
                        "summary" -> {
                        }

                        "back" -> activity.onBackPressedDispatcher.onBackPressed()

                        else -> {
                        }
                    }
                }

                "event" -> activity.lifecycleScope.launch(exceptionHandler) {
                    // value must be a nested object. Its type field, and for window and payment
                    // its event field, pick one PaymentEvent; any other combination returns
                    // without emitting.
                    val value = jsonMessage.optJSONObject("value") ?: return@launch
                    val event: PaymentEvent = when (value.optString("type")) {
                        "window" -> {
                            when (value.optString("event")) {
                                "open" -> PaymentEvent.OpenPaymentGateway()
                                "close" -> PaymentEvent.Close()
                                else -> return@launch
                            }
                        }

                        "payment" -> {
                            when (value.optString("event")) {
                                "success" -> PaymentEvent.Success()
                                "error" -> PaymentEvent.Error()
                                else -> return@launch
                            }
                        }

                        "payment-total-available" -> {
                            val currency = value.optString("currency")
                            val total = value.optDouble("total")
                            // Example: currency EUR with total 12.5 gives
                            // PaymentTotalAvailable(12.5, EUR). An empty currency, or a total of 0
                            // or below, drops the message.
                            if (currency.isEmpty() || total <= 0f) return@launch
                            PaymentEvent.PaymentTotalAvailable(
                                total = total,
                                currency = currency,
                            )
                        }

                        "payment-total-changed" -> {
                            val currency = value.optString("currency")
                            val total = value.optDouble("total")
                            // Same checks as the available case, but the result reports a changed
                            // total.
                            if (currency.isEmpty() || total <= 0) return@launch
                            PaymentEvent.PaymentTotalChanged(
                                total = total,
                                currency = currency,
                            )
                        }

                        else -> return@launch
                    }
                    // Suspends until current collectors receive the event, as described for
                    // events.
                    events.emit(event)
                }
            }
        }
    }

    /**
     * Set to null by destroy. The callbacks here reach it through safe calls, so work arriving
     * after teardown does nothing.
     */
    var binding: StateLayoutBinding? = null

    init {
        binding = StateLayoutBinding.inflate(activity.layoutInflater)
        // Masks uiMode down to its night bits. Only UI_MODE_NIGHT_YES counts as dark, so NO and
        // UNDEFINED both give false.
        val isDarkTheme = when (activity.resources.configuration.uiMode.and(
            Configuration.UI_MODE_NIGHT_MASK,
        )) {
            Configuration.UI_MODE_NIGHT_YES -> true
            else -> false
        }
        (binding!!.webView as WebView).apply {
            DarkModeHelper.setForced(this, isDarkTheme)
            // Kind 0 makes both clients cast their owner back to this manager for progress, error
            // and link handling.
            webViewClient = SwitchingWebViewClient(0, this@IxleMexWebManager)
            webChromeClient = CabWebChromeClient(0, this@IxleMexWebManager)
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
                // Appends the app name and a fixed version label, in brackets, to the WebView's
                // default agent string.
                userAgentString = String.format(
                    "%s [%s/%s]",
                    settings?.userAgentString.orEmpty(),
                    activity.getString(R.string.app_name),
                    "v7.8.4"
                )
                useWideViewPort = true
                setSupportZoom(false)
                allowFileAccess = true
                allowContentAccess = true
                loadWithOverviewMode = true
            }
            // Without WEB_MESSAGE_LISTENER the page still loads but no bridge exists, so token,
            // action and event messages never arrive. The condition is only reported as an
            // exception.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
                // Only pages served from this origin can reach messageCallback through the
                // injected ixleMexWeb object.
                val allowedOriginRules = setOf(ServerHost.url("https://go.example"))
                // Registered before loadUrl because the injected object is added to frames loaded
                // after registration.
                WebViewCompat.addWebMessageListener(
                    this@apply,
                    "ixleMexWeb",
                    allowedOriginRules,
                    messageCallback,
                )
            } else {
                AppLogger.logException(UnsupportedWebViewException())
            }
            loadUrl(buildUrl())
        }
        // Added last, so onResume and onDestroy only ever see a fully built WebView.
        activity.lifecycle.addObserver(this)
    }

    /**
     * Runs from onDestroy and can be called directly. A second call finds binding null, so only
     * the logging and the removal of an already removed observer repeat, and the removal has no
     * effect.
     */
    fun destroy() {
        AppLogger.log("Destroying TaxiHub webview".uppercase())
        activity.lifecycle.removeObserver(this)
        (binding?.webView as? WebView)?.removeAllViews()
        (binding?.webView as? WebView)?.destroy()
        // Dropping the binding releases the views and makes later safe-call accesses do nothing.
        binding = null
    }

    /**
     * Lets other code push events into the same stream. emit suspends, hence the launch on the
     * activity's scope.
     */
    fun sendEvent(event: PaymentEvent) {
        activity.lifecycleScope.launch {
            events.emit(event)
        }
    }

    /**
     * Example: token abc and booking 42 give the server base followed by ?token=abc&bookingId=42.
     * The token is read fresh each time, so a reload after an error uses the current one.
     */
    fun buildUrl(): String {
        val token = activity.sessionManager.getToken()
        val queryToken = "?token=$token"
        val queryId = "&bookingId=$bookingId"
        return ServerHost.url("https://go.example") + queryToken + queryId
    }

    override fun onDestroy(owner: LifecycleOwner) {
        destroy()
    }

    /**
     * Reads the night mode again on every resume, so the forced dark setting matches the
     * configuration in effect then; the check mirrors the one in init.
     */
    override fun onResume(owner: LifecycleOwner) {
        (binding?.webView as? WebView)?.apply {
            val isDarkTheme = when (
                activity.resources.configuration.uiMode.and(
                    Configuration.UI_MODE_NIGHT_MASK,
                )
            ) {
                Configuration.UI_MODE_NIGHT_YES -> true
                else -> false
            }
            DarkModeHelper.setForced(
                webView = this,
                enabled = isDarkTheme,
            )
        }
    }
}
