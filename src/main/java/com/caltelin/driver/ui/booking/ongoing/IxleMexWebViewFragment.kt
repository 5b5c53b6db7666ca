/*
 * Shows a ride page web view for a booking and passes SumUp results and visibility changes to that
 * page as JSON web messages. onCreateView gets the page's manager from HomeActivity by booking id.
 * onViewCreated registers back handling, sends connectivity updates to the manager's message
 * handler and collects the view model's state while the view is started. onActivityResult hands
 * SumUp login and payment results to the checkout callback. destroyWebView pops the screen,
 * destroys and clears the activity's manager, and notifies the home view model.
 */
package com.caltelin.driver.ui.booking.ongoing

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.ixlemex.coroutines.BackPressCallback
import app.ixlemex.coroutines.IxleMexWebManager
import app.ixlemex.coroutines.IxleMexWebViewFragmentArgs
import app.ixlemex.coroutines.SumUpCheckoutCallback
import app.di.GeneratedFragmentBase
import com.caltelin.driver.R
import com.caltelin.driver.di.booking.JobInProgressManager
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.SumUpException
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.ui.home.HomeViewModel
import com.caltelin.driver.utils.ConnectivityLiveData
import com.squareup.moshi.Moshi
import com.fenvevo.merchant.reader.models.TransactionInfo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.logging.AppLogger
import org.json.JSONObject

@AndroidEntryPoint
class IxleMexWebViewFragment : GeneratedFragmentBase() {

    @Inject lateinit var userComponentManager: UserComponentManager
    @Inject lateinit var connectivityLiveData: ConnectivityLiveData
    @Inject lateinit var jobInProgressManager: JobInProgressManager
    @Inject lateinit var moshi: Moshi

    /**
     * Null when there is no activity host, and every use goes through a null check, so a missing
     * manager skips the work instead of failing.
     */
    private var ixleMexWebView: IxleMexWebManager? = null
    private val homeViewModel: HomeViewModel by activityViewModels()
    val viewModel: IxleMexViewModel by viewModels()
    private val jobIdRegEx = Regex("\"Job (\\d+)\"")

    private val bookingArgs: IxleMexWebViewFragmentArgs by navArgs()

    /** The ride page's web view, which back presses go to. */
    val paymentHandler get() = ixleMexWebView

    /**
     * Registered against viewLifecycleOwner in onViewCreated, so the dispatcher drops it when the
     * view is destroyed.
     */
    private val backPressedCallback = BackPressCallback(this)
    /**
     * While this is null, onActivityResult ignores every result, including login and payment.
     */
    private var sumUpCheckoutCallback: SumUpCheckoutCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val host = activityHost
        // The host is cast to HomeActivity, so any other host activity throws a ClassCastException
        // here; with no host, the method returns a null view.
        ixleMexWebView = if (host != null) {
            val id = bookingArgs.bookingId
            (host as HomeActivity).getIxleMexManager(id)
        } else {
            null
        }
        return ixleMexWebView?.binding?.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        sumUpCheckoutCallback?.let { callback ->
            val logger = AppLogger.instance
            // Request codes other than CODE_LOGIN and CODE_PAYMENT fall through and are ignored.
            when (requestCode) {
                CODE_LOGIN -> {
                    val bundle = data?.extras
                    if (bundle != null) {
                        // getInt returns 0 for a missing key, so only an explicit result code of 1
                        // shows the success message.
                        val resultCode = bundle.getInt("smp-result-code")
                        val message = bundle.getString("smp-message")

                        logger.debug("SumUp Result code:$resultCode")
                        logger.debug("SumUp Message:$message")
                        if (resultCode == 1) callback.showMessage(R.string.success)
                    } else {
                        logger.error(SumUpException("Login bundle is null"))
                    }
                }
                CODE_PAYMENT -> {
                    val bundle = data?.extras
                    // The request is read before the bundle check so that the null-bundle branch
                    // can still name the booking and report a result for it.
                    val request = callback.request
                    if (bundle != null) {
                        val resultCode = bundle.getInt("smp-result-code")
                        val message = bundle.getString("smp-message")

                        logger.info("SumUp Result code: $resultCode")
                        logger.info("SumUp Message: $message")
                        // API 33 added the typed getParcelable overload; older devices use the
                        // deprecated untyped form, cast to a nullable TransactionInfo.
                        @Suppress("DEPRECATION")
                        val txInfo = if (Build.VERSION.SDK_INT >= 33) {
                            bundle.getParcelable("tx-info", TransactionInfo::class.java)
                        } else {
                            bundle.getParcelable<TransactionInfo>("tx-info") as TransactionInfo?
                        }
                        callback.processCheckoutResult(message, request, txInfo)
                    } else {
                        logger.error(SumUpException("Payment bundle is null for ID[${request.bookingId}]"))
                        // A null message and null transaction info are passed so the callback
                        // still finishes this checkout when no extras came back.
                        callback.processCheckoutResult(null, request, null)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        AppLogger.instance.verbose("onStart".uppercase())
    }

    override fun onResume() {
        super.onResume()
        AppLogger.instance.verbose("onResume".uppercase())
        // Each resume tells the page it is visible again, with a message such as
        // {"data":{"visible":true},"type":"visibilityChange"}.
        ixleMexWebView?.let { webManager ->
            val message = JSONObject().apply {
                put("data", JSONObject().apply { put("visible", true) })
                put("type", "visibilityChange")
            }
            AppLogger.instance.verbose("IXLEMEX FOREGROUND -> $message")
            val wv = webManager.binding?.webView as? WebView
            // postWebMessage is only called when the installed WebView reports POST_WEB_MESSAGE
            // support; otherwise the message is dropped silently.
            if (wv != null && WebViewFeature.isFeatureSupported("POST_WEB_MESSAGE")) {
                sendWebMessage(wv, message.toString())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ixleMexWebView == null) {
            findNavController().popBackStack()
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // The message handler observes connectivity only for the view's lifetime, because it is
        // bound to viewLifecycleOwner.
        ixleMexWebView?.messageHandler?.let {
            connectivityLiveData.observe(viewLifecycleOwner, it)
        }
        paymentCallback()
        AppLogger.instance.verbose("onViewCreated".uppercase())
    }

    private fun paymentCallback() = viewLifecycleOwner.lifecycleScope.launch {
        // Collection restarts each time the view reaches STARTED and is cancelled when it stops;
        // the emitted values are discarded.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiStateHolder.collect { }
        }
    }

    fun sendPaymentStatus(status: String, message: String?, body: String?) {
        val webManager = ixleMexWebView ?: return
        try {
            // Android's JSONObject removes a key when it is given a null value, so
            // sendPaymentStatus("failed", null, null) sends data containing only
            // {"status":"failed"}.
            val msg = JSONObject().apply {
                put("type", "sumUp")
                put("message", "paymentStatus")
                put("data", JSONObject().apply {
                    put("status", status)
                    put("message", message)
                    put("body", body)
                })
            }
            val wv = webManager.binding?.webView as? WebView
            if (wv != null && WebViewFeature.isFeatureSupported("POST_WEB_MESSAGE")) {
                sendWebMessage(wv, msg.toString())
            }
        } catch (e: Exception) {
            // A JSONException or a WebView failure is only logged as a warning, and the page then
            // gets no status.
            AppLogger.instance.warn(e)
        }
    }

    private fun sendWebMessage(webView: WebView, message: String) {
        // The "*" target origin posts to whatever page is loaded, and the null port list opens no
        // message channel.
        WebViewCompat.postWebMessage(webView, WebMessageCompat(message, null), Uri.parse("*"))
    }

    /** Closes the ride page and lets its web view go. */
    fun destroyWebView() = destroyWebView(this)

    companion object {
        // Request codes that onActivityResult matches against to tell SumUp payment results from
        // login results.
        private const val CODE_PAYMENT = 1001
        private const val CODE_LOGIN = 2002

        // The fragment is popped first. If it has no activity host, the manager is neither
        // destroyed nor cleared, but the home view model is still notified.
        fun destroyWebView(webViewFragment: IxleMexWebViewFragment) {
            with(webViewFragment) {
                findNavController().popBackStack()
                activityHost?.let {
                    val homeActivity = it as HomeActivity
                    AppLogger.instance.debug("Destroying ixlemex webview...")
                    homeActivity.ixleMexWebManager?.destroy()
                    homeActivity.ixleMexWebManager = null
                }
                homeViewModel.onIxleMexDestroyed()
            }
        }
    }
}
