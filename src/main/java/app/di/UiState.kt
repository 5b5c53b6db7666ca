/*
 * Screen states, made through static factories that Java code can call without naming the
 * companion.
 */
package app.di

/**
 * The state of a screen's load or action: [Progress], [Success], [Failure], or [EmptyPayments]
 * before anything ran.
 */
abstract class UiState {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun progress(asOverlay: Boolean = false): UiState = Progress(asOverlay)

        @JvmStatic
        fun loading(): UiState = Progress(false)

        /**
         * isEmpty is true only for an empty collection: emptyList() gives true, while listOf(1) or
         * a non-collection such as null gives false.
         */
        @JvmStatic
        fun <T> success(data: T): UiState = Success(data, data is Collection<*> && data.isEmpty())

        @JvmStatic
        @JvmOverloads
        fun failure(message: String, error: Throwable? = null, asOverlay: Boolean = false): UiState =
            Failure(message, error, asOverlay)
    }
}

/** A finished load; [isEmpty] tells an empty list apart from data to show. */
data class Success<T>(val data: T, val isEmpty: Boolean) : UiState()

/** A failed load or action with the text to show; [asOverlay] shows it over the content. */
data class Failure(val message: String, val error: Throwable? = null, val asOverlay: Boolean = false) : UiState()

/** Nothing loaded yet. */
object EmptyPayments : UiState() {
    /**
     * Returns the object itself, for callers that want a named starting state.
     */
    val INITIAL: UiState get() = this
}
