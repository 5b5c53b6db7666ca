/*
 * Watches the message list's scroll states and shows the scroll-down button only when scrolling
 * has stopped and the last visible item is a real position other than 0. It keeps collecting until
 * its caller cancels it, reading positions from the layout manager it was given.
 */
package app.chat

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.ui.chat.ChatFragment
import kotlinx.coroutines.flow.collectLatest

class MessageListContinuation(
    private val fragment: ChatFragment,
    private val layoutManager: LinearLayoutManager
) {

    suspend fun run() {
        fragment.binding.rvDraft.scrollPositionFlow()
            .collectLatest { scrollState ->
                // Show the scroll-down button only while idle and away from position 0
                val lastVisible = ChatFragment.lastVisiblePosition(
                    layoutManager
                )

                fragment.binding.apply {
                    // Example: idle with last visible position 5 shows the button; idle at 0,
                    // NO_POSITION, or any dragging or settling state hides it.
                    if(scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisible != androidx.recyclerview.widget.RecyclerView.NO_POSITION && lastVisible != 0)
                    {
                        if (btnScrollDown.visibility != View.VISIBLE) {
                            btnScrollDown.visibility = View.VISIBLE
                        }
                    }
                    else
                    {
                        if (btnScrollDown.visibility != View.GONE) {
                            btnScrollDown.visibility = View.GONE
                        }
                    }
                }
            }
    }
}
