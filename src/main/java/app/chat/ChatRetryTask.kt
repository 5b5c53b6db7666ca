/*
 * Emits progress, then the result of creating a pre-written message for the chat, then refreshes.
 */
package app.chat

import app.di.UiState
import com.caltelin.driver.R
import com.caltelin.driver.ui.chat.ChatViewModel

internal suspend fun ChatViewModel.retryChat(chatId: String) {
    try {
        events.emit(UiState.progress())
        val isSuccess = repositories.chatRepository.createPreWrittenMessage(chatId)
        events.emit(UiState.success(isSuccess))
        refresh()
    } catch (e: Exception) {
        // Any exception raised by the steps above emits an overlay failure with a fixed
        // unavailable message.
        events.emit(UiState.failure(context.getString(R.string.api_unavailable_message), e, asOverlay = true))
    }
}
