/*
 * Hands each chatState value to a new ViewModelProperty; collectLatest cancels an unfinished run
 * once a newer state arrives.
 */
package app.chat

import com.caltelin.driver.ui.chat.ChatFragment
import kotlinx.coroutines.flow.collectLatest

class ChatViewModelCollector(
    private val fragment: ChatFragment
) {

    suspend fun run() {
        fragment.chatViewModel.chatState.collectLatest {
            ViewModelProperty(
                fragment
            ).run(it)
        }
    }
}
