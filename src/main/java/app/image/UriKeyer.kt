/*
 * Computes a cache key for a Uri. For android.resource URIs, the night-mode bits of uiMode are
 * appended, so light and dark resources get different keys.
 */
package app.image

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

class UriKeyer : Keyer<Uri> {
  override fun key(data: Uri, options: Options): String {
    if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
      return data.toString() +
          "-" +
          (options.context.resources.configuration.uiMode and
              Configuration.UI_MODE_NIGHT_MASK)
    }
    return data.toString()
  }
}
