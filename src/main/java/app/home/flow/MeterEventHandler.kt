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
import app.model.MeterEvent
import app.model.MeterOff
import app.model.MeterOn
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeActivity
import java.util.Locale
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A MeterOn outside the home top destinations flags down when no booking is active and otherwise
 * tells the web view to start the job.
 */
fun HomeActivity.handleMeterEvent(event: MeterEvent) {
    when (event) {
        is MeterOn -> {
            val destination = navController.currentDestination
            // A null destination or a home top destination makes MeterOn do nothing.
            if (destination != null && destination.id !in homeTopDestinations) {
                if (viewModel().repository.bookingState.current.flow.value !is BookingUpdate) {
                    // The flag-down flag stops repeated meter signals from starting a second
                    // flag-down while one runs.
                    if (!viewModel().lanraTroInProgress) {
                        Toast.makeText(this, R.string.you_are_free_to_accept_jobs, Toast.LENGTH_SHORT).show()
                        val model = viewModel()
                        model.viewModelScope.launch { model.lanraTro() }
                    }
                } else {
                    // Any missing manager, binding or web view silently drops the message.
                    ixleMexManager?.let { manager ->
                        logger.d("Meter signal start job".uppercase(Locale.ROOT))
                        manager.binding?.let { binding ->
                            (binding.webView as WebView?)?.let { webView ->
                                val message = JSONObject(mapOf("type" to "ui", "message" to "startJob"))
                                // postWebMessage is guarded because older WebView builds lack it;
                                // without support, no message is sent.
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
        is MeterOff -> {
            // MeterOff first returns to the booking screen if elsewhere, then posts
            // bookingComplete regardless of destination.
            logger.d("Meter OFF signal received...")
            val destination = navController.currentDestination
            if (destination != null && destination.id != R.id.bookingProcessFragment) {
                logger.d("User in different screen, open IxleMex...")
                // Navigation happens only when a job is in progress; its id becomes the bookingId
                // argument.
                jobInProgressManager.getJobInProgress()?.let {
                    navController.navigate(R.id.bookingProcessFragment, bundleOf("bookingId" to it), null)
                }
            }
            ixleMexManager?.let { manager ->
                logger.d("Meter signal booking complete".uppercase(Locale.ROOT))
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
    }
}
