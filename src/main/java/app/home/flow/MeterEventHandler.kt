/*
 * Turns meter states into actions on the home activity. An AccessorState does something only when
 * the current screen is not a bottom-navigation destination. If no BookingUpdate is held, it shows
 * a toast and launches lanraTro on the view model scope. Otherwise it posts a startJob message to
 * the IxleMex web view. A MeterInactive opens the booking process screen for any job in progress,
 * then posts bookingComplete to the same web view.
 */
package app.home.flow

import android.net.Uri
import android.webkit.WebView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.booking.BookingUpdate
import app.logging.AppLogger
import app.model.AccessorState
import app.model.MeterInactive
import app.model.MeterState
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeActivity
import java.util.Locale
import kotlinx.coroutines.launch
import org.json.JSONObject

fun HomeActivity.handleMeterEvent(event: MeterState) {
    when (event) {
        is AccessorState -> {
            val destination = navController.currentDestination
            // With no current destination, or on a bottom-navigation tab, the signal is dropped
            // entirely.
            if (destination != null && destination.id !in bottomNavDestinationIds) {
                if (homeViewModel.bookingState.value !is BookingUpdate) {
                    // While isCreatingLanraTro is true, neither the toast nor the launch happens.
                    if (!homeViewModel.isCreatingLanraTro) {
                        Toast.makeText(this, R.string.you_are_free_to_accept_jobs, Toast.LENGTH_SHORT).show()
                        val model = homeViewModel
                        model.viewModelScope.launch { model.lanraTro() }
                    }
                } else {
                    // A null manager, binding or web view silently drops the message.
                    ixleMexManager?.let { manager ->
                        AppLogger.debug("Meter signal start job".uppercase(Locale.ROOT))
                        manager.binding?.let { binding ->
                            (binding.webView as WebView?)?.let { webView ->
                                val message = JSONObject(mapOf("type" to "ui", "message" to "startJob"))
                                // Without POST_WEB_MESSAGE support the message is skipped with no
                                // log. The "*" origin lets any loaded page receive it.
                                if (WebViewFeature.isFeatureSupported("POST_WEB_MESSAGE")) {
                                    WebViewCompat.postWebMessage(
                                        webView,
                                        WebMessageCompat(message.toString(), null),
                                        Uri.parse("*")
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        is MeterInactive -> {
            AppLogger.debug("Meter OFF signal received...")
            val destination = navController.currentDestination
            // Navigation happens only off the booking process screen and only when
            // getJobInProgress returns an id, which is passed as the "bookingId" argument.
            if (destination != null && destination.id != R.id.bookingProcessFragment) {
                AppLogger.debug("User in different screen, open IxleMex...")
                jobInProgressManager.getJobInProgress()?.let {
                    navController.navigate(R.id.bookingProcessFragment, bundleOf("bookingId" to it), null)
                }
            }
            // This runs whether or not navigation happened above, with the same null and feature
            // checks as startJob.
            ixleMexManager?.let { manager ->
                AppLogger.debug("Meter signal booking complete".uppercase(Locale.ROOT))
                manager.binding?.let { binding ->
                    (binding.webView as WebView?)?.let { webView ->
                        val message = JSONObject(mapOf("type" to "ui", "message" to "bookingComplete"))
                        if (WebViewFeature.isFeatureSupported("POST_WEB_MESSAGE")) {
                            WebViewCompat.postWebMessage(
                                webView,
                                WebMessageCompat(message.toString(), null),
                                Uri.parse("*")
                            )
                        }
                    }
                }
            }
        }
        // An unknown meter state changes nothing.
        else -> Unit
    }
}
