/*
 * Packs a LocationUpdate's position, motion and accuracy into a JSON "geoLocation" message and
 * posts it to the web view of the active IxleMexWebManager; it silently drops the update if
 * anything it needs is missing.
 */
package app.home.flow

import android.net.Uri
import android.webkit.WebView
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.ixlemex.coroutines.IxleMexWebManager
import com.caltelin.driver.base.ServerHost
import location.LocationState
import location.LocationUpdate
import com.caltelin.driver.ui.home.HomeActivity
import org.json.JSONObject

internal fun HomeActivity.forwardLocation(update: LocationState) {
    // Other LocationState variants carry no location, so they are ignored.
    if (update !is LocationUpdate) return
    val mgr: IxleMexWebManager? = ixleMexManager
    if (mgr == null) {
        return
    }
    val lat = update.location.latitude
    val lon = update.location.longitude
    val speed = update.location.speed
    val bearing = update.location.bearing
    val acc = update.location.accuracy
    val provider = update.location.provider
    val time = update.location.time

    // driverId comes from the manager's sessionToken; the other fields are copied from the
    // location as they are.
    val dataPayload = JSONObject(
        mapOf(
            "driverId" to mgr.sessionToken,
            "lat" to lat,
            "lon" to lon,
            "speed" to speed,
            "bearing" to bearing,
            "accuracy" to acc,
            "provider" to provider,
            "time" to time
        )
    )

    val messageObj = JSONObject(
        mapOf(
            "type" to "geoLocation",
            "data" to dataPayload
        )
    )
    val binding = mgr.binding
    val webView = binding?.webView as WebView?

    if (webView == null) {
        return
    }

    // The update is dropped when the installed WebView doesn't support posting web messages.
    if (!WebViewFeature.isFeatureSupported(WebViewFeature.POST_WEB_MESSAGE)) {
        return
    }

    // No message ports are passed, and the page receives the message only if its origin matches
    // the one returned by ServerHost.url.
    WebViewCompat.postWebMessage(webView, WebMessageCompat(messageObj.toString(), null), Uri.parse(ServerHost.url("https://go.example")))
}
