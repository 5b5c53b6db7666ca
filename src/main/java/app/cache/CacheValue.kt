/*
 * Pairs a cached bitmap with its string extras.
 */
package app.cache

import android.graphics.Bitmap

data class CacheValue(
    val bitmap: Bitmap,
    internal val extras: Map<String, String>
) {
    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
