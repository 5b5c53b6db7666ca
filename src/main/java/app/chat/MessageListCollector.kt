/*
 * Each value from the list's messagePositionFlow starts a new MessageListContinuation, and
 * collectLatest cancels the previous one along with its scroll collection.
 */
package app.chat

import com.caltelin.driver.ui.chat.ChatFragment
import kotlinx.coroutines.flow.collectLatest

class MessageListCollector(
    private val fragment: ChatFragment
) {

    suspend fun run() {
        fragment.binding.rvDraft.messagePositionFlow()
            .collectLatest { first ->
                MessageListContinuation(
                    fragment,
                    fragment.layoutManager
                ).run()
            }
    }
}
