/*
 * Resolves to the size given at construction, with ORIGINAL_SIZE when none is given, and never
 * suspends.
 */
package image.size

/** A [SizeResolver] that returns a fixed size. */
class FixedSizeResolver(
    private val size: Size = Size.ORIGINAL_SIZE
) : SizeResolver {

    override suspend fun resolveSize(): Size {
        return size
    }

    /**
     * Two resolvers are equal when they hold the same size, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is FixedSizeResolver && size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
