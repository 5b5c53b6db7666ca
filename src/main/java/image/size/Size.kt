package image.size

import dimension.Dimension

/** A width and a height, each given as a [Dimension]. */
data class Size(val width: Dimension, val height: Dimension) {

    companion object {

        /** A size whose width and height are both [OriginalSize]. */
        @JvmField val ORIGINAL_SIZE = Size(OriginalSize, OriginalSize)
    }
}
