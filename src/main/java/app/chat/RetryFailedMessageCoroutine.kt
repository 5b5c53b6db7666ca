/*
 * Resends a failed chat message and reports progress on the view model's events flow: loading
 * first, then success or failure. After a successful send it clears the socket manager's last sent
 * message, removes the failed id from pending messages, and writes the returned messages with a
 * ChatDaoInsert in a Room transaction, keyed by the failed id as refId.
 */
package app.chat

import com.caltelin.driver.R
import androidx.room.CoroutinesRoom
import app.di.UiState
import app.dao.ChatDaoInsert
import com.caltelin.driver.data.models.ChatMessage
import com.caltelin.driver.data.models.RetryFailedMessageResponse
import com.caltelin.driver.ui.chat.ChatViewModel
import timber.log.Timber

internal suspend fun retryFailedMessageCoroutine(
    viewModel: ChatViewModel,
    messageUpdatePayload: ChatMessage,
    failedMessage: ChatMessage,
) {
    try {
        viewModel.events.emit(UiState.loading())
        val resendResponse = viewModel.repository.chatRepository.sendChatMessage(messageUpdatePayload)
        val socketManager = viewModel.repository.socketManager;

        socketManager.lastSentMessage = null
        socketManager.pendingMessages.remove(failedMessage.id.toString())
        val dao = viewModel.chatDao
        val refId = failedMessage.id.toString()
        // A null message list becomes empty, and the write still runs with that refId.
        val updatedChats = resendResponse.data.messages ?: emptyList()
        CoroutinesRoom.execute(dao.database, true, ChatDaoInsert(dao, updatedChats, refId, 0))

        viewModel.events.emit(UiState.success(resendResponse))
    } catch (e: Exception) {
        // Any exception, whether from the send or the write, marks the message failed again and
        // emits a failure with the error_chat text.
        Timber.e(e)
        viewModel.markMessageFailed(failedMessage.id.toString())
        viewModel.events.emit(UiState.failure(viewModel.application.getString(R.string.error_chat), e, true))
    }
}
