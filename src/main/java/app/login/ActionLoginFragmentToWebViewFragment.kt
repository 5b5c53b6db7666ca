/*
 * Describes navigating to the web view, packing the given url and title into the argument Bundle
 * under those same keys.
 */
package app.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.caltelin.driver.R

data class ActionLoginFragmentToWebViewFragment(val url: String, val title: String) : NavDirections {
  override val actionId: Int
    get() = R.id.action_to_webView
  override val arguments: Bundle
    get() = Bundle().apply {
      putString("url", url)
      putString("title", title)
    }
}
