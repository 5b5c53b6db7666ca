package app.chat

import app.di.UiState
import app.dao.ChatDaoInsert
import com.caltelin.driver.data.models.ChatMessage
import com.caltelin.driver.data.models.RetryFailedMessageResponse
import com.caltelin.driver.ui.chat.ChatViewModel

internal suspend fun retryFailedMessageCoroutine(
    viewModel: ChatViewModel,
    messageUpdatePayload: ChatMessage,
    failedMessage: ChatMessage,
) {
    try {
        viewModel.events.a(UiState.loading())
        val resendResponse = viewModel.repository.chatRepository.retryFailedMessage(messageUpdatePayload) as RetryFailedMessageResponse
        val socketManager = viewModel.repository.socketManager;

        // The socket's pending entry is cleared before the local rows are written, so the failed
        // message is not resent again.
        socketManager.lastSentMessage = null
        socketManager.pendingMessages.remove(n8.m_2.G(failedMessage.id.toString()))
        val dao = viewModel.chatDao
        val refId = failedMessage.id.toString()
        val updatedChats = resendResponse.data.messages ?: emptyList()
        // The server's messages replace local rows for the failed message's id; a null list writes
        // nothing new.
        S7.y_2.k(dao.database as H0.q_2, ChatDaoInsert(dao, updatedChats, refId, 0))

        viewModel.events.a(UiState.success(resendResponse))
    } catch (e: Exception) {
        f9.c_2.a.c(e)
        // On any error the message is marked failed again and an error event is emitted.
        viewModel.markMessageFailed(failedMessage.id.toString())
        viewModel.events.a(UiState.failure(viewModel.application.getString(2132083044), e, true))
    }
}
