/*
 * Feeds each load-state update from the adapter's flow into updateLoadStates, together with the
 * fragment and layout manager, and suspends for as long as collection lasts.
 */
package app.chat

import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.ui.chat.ChatFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ChatMessageAdapter.collectLoadStates(fragment: ChatFragment, recyclerView: RecyclerView.LayoutManager) {
    val holder = this
    loadStateFlow.collectLatest { loadStates ->
        updateLoadStates(loadStates, holder, fragment, recyclerView)
    }
}
