/*
 * Applies a single scroll state to the scroll-down button. The button is shown only when the state
 * is idle and the last visible position is a real position other than 0, and hidden otherwise.
 */
package app.chat

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.ui.chat.ChatFragment

class ScrollButtonContinuation(
    private val fragment: ChatFragment,
    private val layoutManager: LinearLayoutManager
) {
    suspend fun run(scrollState: Int) {
        val lastVisible = ChatFragment.lastVisiblePosition(
            layoutManager
        )

        fragment.binding.apply {
            if(scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisible != androidx.recyclerview.widget.RecyclerView.NO_POSITION && lastVisible != 0)
            {
                // Visibility is written only on a change, so repeated states of the same kind
                // cause no view update.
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
