package image.size

import android.content.Context

/**
 * A [SizeResolver] that resolves both dimensions to the larger of the display's width and height.
 */
class ScreenSizeResolver(
    private val context: Context
) : SizeResolver {

    override suspend fun resolveSize(): Size {
        val displayMetrics = context.resources.displayMetrics
        // Using the larger side for both dimensions gives a square that covers the display in
        // either orientation. For example, 1080x2400 resolves to 2400x2400.
        val dimension = PixelDimension(maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels))
        return Size(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Resolvers over the same context compare equal, because the size depends only on its
        // display metrics.
        return other is ScreenSizeResolver && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
