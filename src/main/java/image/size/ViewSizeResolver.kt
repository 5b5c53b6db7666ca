package image.size

import android.view.View
import android.view.ViewGroup
import dimension.Dimension
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A [SizeResolver] that resolves to the size of a [View].
 */
class ViewSizeResolver(
    private val view: View,
    private val includePadding: Boolean
) : SizeResolver {

    override suspend fun resolveSize(): Size {
        // Try resolving the size of the view without suspending. This will work if the view has
        // fixed bounds or it is has already been measured.
        val computedSize = computeSize()
        if (computedSize != null) {
            return computedSize
        }

        // Wait for the view to be laid out.
        return suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver

            // CancelHandler gets the same observer and listener, so cancellation can detach
            // exactly what is added here.
            val preDrawListener = PreDrawListener(this, viewTreeObserver, continuation)

            viewTreeObserver.addOnPreDrawListener(preDrawListener)
            continuation.invokeOnCancellation(CancelHandler(this, viewTreeObserver, preDrawListener))
        }
    }

    fun computeSize(): Size? {
        // Missing layout params count as MATCH_PARENT. That value is negative, so the measured
        // size is used instead.
        val width = view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        val height = view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT

        val widthPadding = if (includePadding) view.paddingLeft + view.paddingRight else 0
        val heightPadding = if (includePadding) view.paddingTop + view.paddingBottom else 0

        // If either dimension is unresolved, the whole size is null, and resolveSize waits for a
        // layout pass.
        val widthDimen = computeDimension(width, view.width, widthPadding) ?: return null
        val heightDimen = computeDimension(height, view.height, heightPadding) ?: return null
        return Size(widthDimen, heightDimen)
    }

    /** @param paramSize is [ViewGroup.LayoutParams.width] or [ViewGroup.LayoutParams.height].
     *  @param measuredSize is [View.getWidth] or [View.getHeight].
     */
    private fun computeDimension(paramSize: Int, measuredSize: Int, padding: Int): Dimension? {
        // WRAP_CONTENT means the view sizes to its content, so the image's original size is asked
        // for.
        if (paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return OriginalSize
        }
        // Prefer the layout size, then fall back to the measured size.
        val insetParamSize = paramSize - padding
        // Only a positive inset is usable. For example, params 300 with padding 16 + 16 gives 268.
        // MATCH_PARENT minus padding is never positive.
        if (insetParamSize > 0) {
            return PixelDimension(insetParamSize)
        }
        val insetMeasuredSize = measuredSize - padding
        if (insetMeasuredSize > 0) {
            return PixelDimension(insetMeasuredSize)
        }
        // Null when padding uses up the whole size or the view is not yet measured (width or
        // height is 0).
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is ViewSizeResolver && view == other.view && includePadding == other.includePadding
    }

    override fun hashCode(): Int {
        // Combines both fields used by equals, so equal resolvers hash alike.
        return view.hashCode() * 31 + includePadding.hashCode()
    }
}
