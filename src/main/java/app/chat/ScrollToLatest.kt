/*
 * Jumps the chat list to its newest message and hides the scroll-down button.
 */
package app.chat

import android.view.View
import com.caltelin.driver.ui.chat.ChatFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** Scrolls the chat to its newest message (position 0 of the reversed list) and hides [button]. */
internal suspend fun scrollToLatestCoroutine(fragment: ChatFragment, button: FloatingActionButton) {
    // Jumps without animation, however far the list is scrolled.
    fragment.binding.rvDraft.scrollToPosition(0)
    button.visibility = View.GONE
}
