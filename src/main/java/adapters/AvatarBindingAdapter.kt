/*
 * Sets an ImageView's picture from a profile address, through Coil for web addresses and the
 * bundled avatar otherwise.
 */
package adapters

import android.widget.ImageView
import coil.load
import com.caltelin.driver.R

/** The profile's picture: loaded from [url] when it is a web address, else the plain avatar; [name] describes it. */
object AvatarBindingAdapter {
    @JvmStatic
    fun loadAvatar(view: ImageView, url: String?, name: String?) {
        view.contentDescription = name
        // Null, empty or non-http strings skip loading and show the avatar directly.
        if (url != null && url.startsWith("http")) {
            view.load(url) {
                placeholder(R.drawable.ic_avatar)
                error(R.drawable.ic_avatar)
            }
        } else {
            view.setImageResource(R.drawable.ic_avatar)
        }
    }
}
