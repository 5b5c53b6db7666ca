/*
 * Calls deletePreWrittenMessage for the conversation and reports progress, then success with its
 * result, on the view model's events. On an error it reports failure with a localized chat error.
 */
package app.chat

import app.di.UiState
import com.caltelin.driver.R
import com.caltelin.driver.ui.chat.ChatViewModel

suspend fun ChatViewModel.markConversationRead(conversationId: String) {
    try {
        events.emit(UiState.progress())
        val res = repositories.chatRepository.deletePreWrittenMessage(conversationId)
        events.emit(UiState.success(res))
    } catch (ex: Exception) {
        events.emit(UiState.failure(context.getString(R.string.error_chat), ex, true))
    }
}
