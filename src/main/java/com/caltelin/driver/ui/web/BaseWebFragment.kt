/*
 * Hosts a single WebView that loads the subclass's url, showing PDF links through the Google Docs
 * viewer and loading everything else directly. The layout binding is inflated once and kept on the
 * fragment, so when the view is recreated the same WebView and its loaded page are returned rather
 * than reloaded. Both activity result launchers hand their result to the pending
 * fileUploadCallback. Both web clients and the connectivity observer are built with this fragment
 * passed in. Connectivity is observed for each view lifecycle, and the WebView is paused and
 * resumed with the fragment.
 */
package com.caltelin.driver.ui.web

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.caltelin.driver.base.ServerHost
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import base.BaseFragment
import app.ixlemex.coroutines.ObserverDispatcher
import app.ixlemex.coroutines.SwitchingWebViewClient
import app.ixlemex.coroutines.CabWebChromeClient
import com.caltelin.driver.R
import com.caltelin.driver.utils.ConnectivityLiveData
import com.google.android.material.progressindicator.LinearProgressIndicator
import contracts.RequestContract
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding2.StateLayoutBinding
import app.logging.AppLogger
import app.media.ImageCaptureContract
import com.caltelin.driver.utils.setDarkMode
import javax.inject.Inject
import java.util.Locale

@AndroidEntryPoint
abstract class BaseWebFragment : BaseFragment(R.layout.fragment_web) {
    /**
     * Launchers are created as fields because activity result registration must happen before the
     * fragment is created. Each result is passed to the pending upload callback once and then
     * cleared, so a later result cannot reach a stale callback.
     */
    val activityResultLauncher = registerForActivityResult(RequestContract(10)) {
        fileUploadCallback?.onReceiveValue(it)
        fileUploadCallback = null
    }

    /**
     * A null uri list is forwarded as null, so the callback sees no selection.
     */
    val fileChooserLauncher = registerForActivityResult(ImageCaptureContract()) { uris ->
        fileUploadCallback?.onReceiveValue(uris?.toTypedArray())
        fileUploadCallback = null
    }
    var fileUploadCallback: ValueCallback<Array<Uri>>? = null
    var binding: StateLayoutBinding? = null
    @Inject lateinit var connectivityLiveData: ConnectivityLiveData

    val chromeClient: WebChromeClient = CabWebChromeClient(2, this)
    val webViewClient: WebViewClient = SwitchingWebViewClient(2, this)

    val connectivityObserver: Observer<Any?> = ObserverDispatcher(2, this)

    abstract val url: String
    /**
     * Throws if read before onCreateView has inflated the binding.
     */
    val webView: WebView
        get() = binding!!.webView as WebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Only the first call inflates and configures the WebView. Later calls, after the view was
        // destroyed, reuse the kept binding, so the page state survives.
        if (binding == null) {
            AppLogger.instance.info("Inflating ${javaClass.simpleName} layout".uppercase())
            binding = StateLayoutBinding.inflate(requireActivity().layoutInflater)


            val mWebView = webView
            // Night mode is true only when the UI mode night bits equal UI_MODE_NIGHT_YES.
            mWebView.setDarkMode((requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
            mWebView.webViewClient = webViewClient
            mWebView.webChromeClient = chromeClient
            mWebView.settings.apply {
                // enabling database for web views
                databaseEnabled = true
                // enabling web storage for web views
                domStorageEnabled = true
                // enabling javascript for web views
                javaScriptEnabled = true
                // OVERRIDING the userAgent of the webview
                userAgentString = "${userAgentString ?: ""} [${getString(R.string.app_name_label)}/v7.8.4]"
                loadWithOverviewMode = true
                useWideViewPort = true
                allowFileAccess = true
                allowContentAccess = true
                // This disables the zoom-in
                setSupportZoom(false)
            }

            val pdfUrl = url
            var isPdf = false
            // The url counts as a PDF only if its first ".pdf" occurrence is also its ending,
            // because the substring from that match must equal ".pdf". So "doc.PDF" passes, while
            // "doc.pdf?x=1" and "a.pdf.pdf" do not.
            if (!TextUtils.isEmpty(pdfUrl)) {
                // PDFs are shown through the Google Docs viewer
                val trimmedUrl = pdfUrl.trim { it <= ' ' }
                val pdfIndex = trimmedUrl.lowercase(Locale.getDefault()).indexOf(".pdf")
                if (pdfIndex != -1) {
                    isPdf = trimmedUrl.substring(pdfIndex).equals(".pdf", ignoreCase = true)
                }
            }
            if (isPdf) {
                // The untrimmed url is percent-encoded so it travels as a single query parameter.
                mWebView.loadUrl(ServerHost.url("https://docs.google.com/gview?embedded=true&url=${Uri.encode(url)}"))
            } else
                mWebView.loadUrl(url)
        }
        // This runs on every view creation against the view lifecycle, so the observer is detached
        // when the view is destroyed and no duplicate builds up.
        connectivityLiveData.observe(viewLifecycleOwner, connectivityObserver)

        return binding?.root
    }

    /** Shows the progress bar while [isLoading]. */
    fun bindLoadState(isLoading: Boolean) {
        getProgressBar(this).visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * The WebView is paused before the fragment's own pause and resumed after its resume.
     */
    override fun onPause() {
        webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    companion object{
        @JvmStatic
        fun getProgressBar(fragment: BaseWebFragment): LinearProgressIndicator = fragment.binding!!.progressView as LinearProgressIndicator
    }
}
