/*
 * Reacts to observed values for one of three hosts chosen by kind, treating each value as a
 * Boolean. For kinds 0 and 2, true reloads the page and swaps the error view for the WebView, but
 * only while the error view is showing. Kind 2 also swaps to a no-internet error screen on false.
 * Kind 1 records going offline on the home activity and, on reconnecting, reinitialises state.
 */
package app.ixlemex.coroutines

import android.view.View
import androidx.lifecycle.Observer
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.ui.web.BaseWebFragment
import app.logging.AppLogger
import android.webkit.WebView
import com.caltelin.driver.widgets.ErrorView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

class ObserverDispatcher(kind: Int, view: Any) : Observer<Any?> {

    val kind = kind
    val target = view

    override fun onChanged(event: Any?) {
        when (kind) {
            0 -> {
                // The cast throws on null or any non-Boolean value, so the observed source must
                // emit Booleans.
                if (event as Boolean) {
                    val view = target as IxleMexWebManager
                    // The reload happens only while the error view is visible, so true while the
                    // page is already showing does nothing.
                    if (view.binding?.errorView?.isVisible == true) {
                        view.binding?.let { binding ->
                            (binding.webView as WebView).loadUrl(view.buildUrl())
                            if (binding.errorView.visibility != View.GONE) {
                                binding.errorView.visibility = View.GONE
                            }
                            if (binding.webView.visibility != View.VISIBLE) {
                                binding.webView.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            1 -> {
                val isConnected = event as Boolean
                lateinit var view: HomeActivity
                view = target as HomeActivity
                AppLogger.instance.info("Internet connected: $isConnected")
                // The flag is set on false and cleared only by a later true. A false then true
                // reinitialises once; a repeated true does nothing.
                if (!isConnected) {
                    view.isAppOffline = true
                }
                if (view.isAppOffline && isConnected) {
                    view.isAppOffline = false
                    view.presentFirebaseHelper().init()
                    with(view.presentViewModel()) {
                        // init runs only when no config value is held, so an already loaded config
                        // is not fetched again.
                        if (repository.config.value == null) {
                            init()
                        }
                    }
                }
            }
            2 -> {
                if (event as Boolean) {
                    val view = target as BaseWebFragment
                    // Views are swapped before the URL is loaded; a null binding skips everything.
                    if (view.binding?.errorView?.isVisible == true) {
                        view.binding?.errorView?.let {
                            if (it.visibility != View.GONE) {
                                it.visibility = View.GONE
                            }
                        }
                        view.binding?.webView?.let {
                            if (it.visibility != View.VISIBLE) {
                                it.visibility = View.VISIBLE
                            }
                        }
                        (view.binding?.webView as? WebView)?.loadUrl(view.url)
                    }
                } else {
                    // The error texts and icon are reapplied on every false, even when the error
                    // view is already visible.
                    val view = target as BaseWebFragment

                    view.binding?.webView?.let {
                        if (it.visibility != View.GONE) {
                            it.visibility = View.GONE
                        }
                    }

                    (view.binding?.errorView as? ErrorView)?.let { errorView ->
                        if (errorView.visibility != View.VISIBLE) {
                            errorView.visibility = View.VISIBLE
                        }
                        errorView.setErrorTitle(view.getString(R.string.user_no_internet_error_title))
                        errorView.setErrorSubtitle(view.getString(R.string.user_error_subtitle))
                        errorView.setErrorIcon(ContextCompat.getDrawable(view.requireContext(), R.drawable.no_internet))
                    }
                }
            }
            // Kinds 3 and up served the card-reader library's own screens, which this app does
            // not hold.
            else -> {}
        }
    }
}
