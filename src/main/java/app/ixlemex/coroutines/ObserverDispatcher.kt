package app.ixlemex.coroutines

import android.view.View
import androidx.lifecycle.Observer
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.ui.web.BaseWebFragment
import app.logging.AppLogger
import com.fenvevo.base.common.util.Event
import com.fenvevo.merchant.reader.autoreceipt.AutoReceiptSettingsActivity
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.OnLoginAction
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginActivity
import com.fenvevo.merchant.reader.troubleshooting.ReaderTroubleshootingActivity
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootingData
import com.fenvevo.merchant.reader.troubleshooting.ui.ReaderSelectionFragment
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

/**
 * A single observer that serves several screens. kind chooses the branch, and target must be the
 * matching type, or the cast throws ClassCastException.
 */
class ObserverDispatcher(kind: Int, view: Any) : Observer<Any?> {

    val kind = kind
    val target = view

    override fun onChanged(event: Any?) {
        when (kind) {
            0 -> {
                // Only a true event, meaning the connection is back, does anything. The page is
                // reloaded only when the error view is showing, so a page that loaded fine is not
                // reloaded.
                if (event as Boolean) {
                    val view = target as IxleMexWebManager
                    if (view.binding?.errorView?.isVisible == true) {
                        view.binding?.let { binding ->
                            binding.webView.loadUrl(view.buildUrl())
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
                // A false event only sets the offline flag. Recovery waits for a later true event.
                if (!isConnected) {
                    view.isAppOffline = true
                }
                // The flag makes init run only on a switch from offline to online, not on every
                // true event.
                if (view.isAppOffline && isConnected) {
                    view.isAppOffline = false
                    view.presentFirebaseHelper().init()
                    with(view.presentViewModel()) {
                        // The view model is initialised again only if no config has been loaded
                        // yet.
                        if (repository.config.value == null) {
                            init()
                        }
                    }
                }
            }
            2 -> {
                // On reconnect, the error view is swapped back to the web view and the page is
                // reloaded, but only if the error view was showing.
                if (event as Boolean) {
                    val view = target as BaseWebFragment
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
                        view.binding?.webView?.loadUrl(view.url)
                    }
                } else {
                    // When offline, the web view is hidden and the error view shows the
                    // no-internet title, subtitle and icon.
                    val view = target as BaseWebFragment

                    view.binding?.webView?.let {
                        if (it.visibility != View.GONE) {
                            it.visibility = View.GONE
                        }
                    }

                    view.binding?.errorView?.let { errorView ->
                        if (errorView.visibility != View.VISIBLE) {
                            errorView.visibility = View.VISIBLE
                        }
                        errorView.setErrorTitle(view.getString(R.string.user_no_internet_error_title))
                        errorView.setErrorSubtitle(view.getString(R.string.user_error_subtitle))
                        errorView.setErrorIcon(ContextCompat.getDrawable(view.requireContext(), R.drawable.no_internet))
                    }
                }
            }
            // Kinds 3 and up pass the event to the reader screens. The event type must match the
            // kind, or the cast throws.
            3 -> { AutoReceiptSettingsActivity.k(target as AutoReceiptSettingsActivity, event as Boolean) }
            4 -> { SSOLoginActivity.n(target as SSOLoginActivity, event as OnLoginAction) }
            5 -> { ReaderTroubleshootingActivity.k(target as ReaderTroubleshootingActivity, event as Event) }
            6 -> { ReaderSelectionFragment.n(target as ReaderSelectionFragment, event as Event) }
            else -> { CardReaderSetupActivity.k(target as CardReaderSetupActivity, event as TroubleshootingData) }
        }
    }
}
