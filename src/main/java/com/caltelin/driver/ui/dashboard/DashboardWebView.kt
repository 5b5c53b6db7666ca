/*
 * Builds a WebView that loads the dashboard page with the session token and keeps it in step with
 * the activity's lifecycle. Construction inflates the layout, wires both clients, applies settings
 * and starts loading, then registers for lifecycle events. binding stays non-null until onDestroy
 * clears it.
 */
package com.caltelin.driver.ui.dashboard

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.caltelin.driver.R
import com.caltelin.driver.base.ServerHost
import com.caltelin.driver.settings.SessionManager
import com.google.android.material.progressindicator.LinearProgressIndicator
import app.ui.binding2.StateLayoutBinding
import com.caltelin.driver.utils.setDarkMode
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.ixlemex.coroutines.CabWebChromeClient
import app.ixlemex.coroutines.SwitchingWebViewClient

@SuppressLint("SetJavaScriptEnabled")
class DashboardWebView @Inject constructor(val activity: FragmentActivity, private val sessionManager: SessionManager) :
  DefaultLifecycleObserver {
  /**
   * With replay 0 nothing is buffered, so an event emitted while nobody collects is lost. Outside
   * code should read pageEventSource.
   */
  val pageEvents = MutableSharedFlow<DashboardPageEvent>(replay = 0)
  val pageEventSource: SharedFlow<DashboardPageEvent> = pageEvents.asSharedFlow()

  var binding: StateLayoutBinding? = null

  fun getProgressIndicator(): LinearProgressIndicator =
    binding!!.progressView as LinearProgressIndicator

  init {
    // Both clients are created before binding is inflated and get this object as a back-reference.
    val client = SwitchingWebViewClient(1, this)
    val chrome = CabWebChromeClient(1, this)
    binding = StateLayoutBinding.inflate(activity.layoutInflater)
    val webView = binding!!.webView as WebView
    val url = buildUrl()
    // Worked case: uiMode 0x21 masked with 0x30 gives 0x20, which equals UI_MODE_NIGHT_YES, so
    // dark mode is on.
    webView.also { wv ->
      wv.setDarkMode(
        (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
      )
      wv.webViewClient = client
      wv.webChromeClient = chrome
      wv.settings.databaseEnabled = true
      wv.settings.domStorageEnabled = true
      wv.settings.javaScriptEnabled = true
      // Default user agent followed by the app name and version
      @Suppress("DEPRECATION")
      wv.settings.userAgentString = String.format(
        "%s [%s/%s]",
        wv.settings.userAgentString.orEmpty(),
        activity.getString(R.string.app_name_short),
        "v7.8.4"
      )
      wv.settings.loadWithOverviewMode = true
      wv.settings.useWideViewPort = true
      wv.settings.allowFileAccess = true
      wv.settings.allowContentAccess = true
      wv.settings.setSupportZoom(false)
      wv.loadUrl(url)
    }
    // addObserver replays the states the activity has already reached, so onResume may run right
    // here; binding is already set by then.
    activity.lifecycle.addObserver(this)
  }

  /**
   * Rebuilt on each call, so refreshWebView sends the current token rather than the one from
   * construction.
   */
  fun buildUrl(): String {
    val url = buildString {
      append(ServerHost.url("https://driver-portal.example/app/index.html"))
      append("?token=" + sessionManager.getToken())
    }
    return url
  }

  /** Shows the page again after an error, loading it anew. */
  fun refreshWebView() {
    // Safe calls make this do nothing once onDestroy has cleared binding.
    binding?.errorView?.visibility = android.view.View.GONE
    binding?.webView?.visibility = android.view.View.VISIBLE
    (binding?.webView as? WebView)?.loadUrl(buildUrl())
  }

  /**
   * The WebView is destroyed before binding is dropped; getProgressIndicator throws after this.
   */
  override fun onDestroy(owner: LifecycleOwner) {
    (binding!!.webView as WebView).destroy()
    binding = null
  }

  override fun onPause(owner: LifecycleOwner) {
    (binding!!.webView as WebView).onPause()
  }

  /**
   * Dark mode is applied again because the night setting may change while paused.
   */
  override fun onResume(owner: LifecycleOwner) {
    (binding!!.webView as WebView).onResume()
    (binding!!.webView as WebView).setDarkMode(
      (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    )
  }
}
