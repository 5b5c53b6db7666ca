/*
 * Fetches the conversation's participants and publishes progress, then success on
 * participantsState. On an error it publishes a logged failure. buildMessageItem expects this
 * state to be Success.
 */
package app.chat

import app.di.UiState
import app.logging.AppLogger
import com.caltelin.driver.ui.chat.ChatViewModel

suspend fun ChatViewModel.loadParticipants() {
    try {
        participantsState.emit(UiState.progress())
        val participants = repositories.chatRepository.getConversationDetails().participants.orEmpty()
        participantsState.emit(UiState.success(participants))
    } catch (ex: Exception) {
        AppLogger.instance.log(ex)
        participantsState.emit(UiState.failure("", ex, true))
    }
}
