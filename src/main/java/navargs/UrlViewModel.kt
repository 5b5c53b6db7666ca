/*
 * Rebuilds the web screen's arguments from a bundle. A missing url throws, a missing title stays
 * null, and a missing isLoading becomes true.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** The web page screen's arguments: the page's address and title, and whether it shows loading. */
class UrlViewModel(val url: String, val title: String?, val isLoading: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            UrlViewModel(bundle.getString("url")!!, bundle.getString("title"), bundle.getBoolean("isLoading", true))
    }
}
