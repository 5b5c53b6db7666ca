/*
 * Scrolls to the top after a short delay each time the refresh state changes; repeats of the same
 * refresh state are skipped.
 */
package app.chat

import com.caltelin.driver.ui.chat.ChatFragment
import kotlinx.coroutines.flow.distinctUntilChangedBy

internal suspend fun ChatMessageAdapter.collectPagingData(fragment: ChatFragment) {
    loadStateFlow.distinctUntilChangedBy { it.refresh }
        .collect { fragment.scrollToTopAfterDelay() }
}
