/*
 * Wraps a value so only the first caller of getContentIfNotHandled gets it, while peekContent
 * reads it any number of times.
 */
package events

/** A one-off value for a screen: read once, then it is spent. */
class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    fun peekContent(): T = content
}

fun <T> T.toEvent() = Event(this)
