/*
 * Opens route links in a chosen navigation app, or in any app that handles the link.
 */
package app.maps

import android.content.Context
import android.content.Intent
import android.net.Uri

/** The navigation apps a route link can open in. */
enum class MapApp(val packageName: String) {
    GOOGLE_MAPS("com.google.android.apps.maps"),
    WAZE("com.waze");

    /** Opens [url] in this app, or in any app that takes it when this one is missing. */
    fun open(context: Context, url: String) {
        // NEW_TASK lets a context that is not an activity start the intent.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // The package is set on a copy, so the fallback still has the unrestricted intent.
            context.startActivity(Intent(intent).setPackage(packageName))
        } catch (e: Exception) {
            // If no app at all takes the link, this second call throws to the caller.
            context.startActivity(intent)
        }
    }
}
