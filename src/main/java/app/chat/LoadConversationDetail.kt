/*
 * Loads the conversation detail into the view model and publishes progress, then success with its
 * participants, on conversationState. On an error it publishes failure with the logged exception.
 */
package app.chat

import app.di.Success
import app.di.UiState
import app.logging.AppLogger
import com.caltelin.driver.ui.chat.ChatViewModel

suspend fun ChatViewModel.loadConversationDetail() {
    try {
        conversationState.value = UiState.progress()
        conversationDetail = repositories.chatRepository.getConversationDetails()
        conversationState.value = Success(
            conversationDetail?.participants ?: emptyList(),
            conversationDetail?.participants?.isEmpty() ?: true
        )
    } catch (ex: Exception) {
        AppLogger.instance.log(ex)
        conversationState.value = UiState.failure(ex.message ?: "", ex)
    }
}
