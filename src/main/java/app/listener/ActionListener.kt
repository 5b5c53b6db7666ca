/*
 * A single-method interface, so callers can pass a lambda for swipes.
 */
package app.listener

/** What a swiped list row does: [onSwiped] gets the row's position and the swipe's direction. */
fun interface ActionListener {
    fun onSwiped(position: Int, direction: Int)
}
