package app.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.caltelin.driver.R

/** Opens the web page at [url] under [title]. */
data class WebPageDirections(val url: String, val title: String) : NavDirections {
    override val actionId: Int
        get() = R.id.action_to_webView
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("url", url)
            putString("title", title)
        }
}
