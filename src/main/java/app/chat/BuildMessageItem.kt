/*
 * Maps one chat draft to a displayable message item. It looks up the sender among the loaded
 * participants and picks a display name. As a side effect, it records unsent message ids on the
 * view model. It also formats the time in the session zone. ChatFlowStep calls it once for each
 * draft in a page.
 */
package app.chat

import app.di.Success
import app.di.UiState
import app.model.ChatDraft
import app.model.ChatItem
import app.model.Message
import app.model.MessageStatus
import app.model.MessageType
import app.time.DateFormatter
import com.caltelin.driver.data.models.Participant
import com.caltelin.driver.ui.chat.ChatViewModel

/**
 * Builds a [Message] from a [ChatDraft], resolving the sender from the participants
 * [UiState]. Also records the ids of unsent messages on [viewModel].
 */
fun buildMessageItem(chatDraft: ChatDraft, participantsState: UiState, viewModel: ChatViewModel): ChatItem {
    // Precondition: participantsState must be a Success holding participants, or this cast throws.
    val participants = (participantsState as Success<*>).data as Iterable<Participant>
    val participant = participants.firstOrNull { it.id == chatDraft.senderId }
    val isFromMe = participant?.id == viewModel.sessionManager.currentUserId()
    val senderName = if (isFromMe) {
        viewModel.sessionManager.preferences.getString("prefKeyUserDisplayName", null) ?: ""
    } else {
        participant?.displayName ?: "Member"
    }

    // A null isPersisted counts as persisted, so only an explicit false is recorded.
    if (chatDraft.isPersisted == false) {
        // The first unsent message goes to pendingMessageId, later ones to lastMessageId
        if (viewModel.pendingMessageId.isNullOrEmpty()) {
            viewModel.pendingMessageId = chatDraft.messageId
        } else {
            viewModel.lastMessageId = chatDraft.messageId
        }
    }

    return Message(
        id = chatDraft.messageId.orEmpty(),
        text = chatDraft.text.orEmpty(),
        name = senderName,
        time = DateFormatter.format(
            viewModel.sessionManager.zone(),
            chatDraft.dateTime, "HH:mm"
        ),
        avatarUrl = participant?.avatarUrl,
        dateTime = chatDraft.dateTime!!,
        type = if (chatDraft.senderId == viewModel.sessionManager.currentUserId()) MessageType.SENDER else MessageType.RECEIVER,
        attachments = chatDraft.attachments,
        isFailed = chatDraft.isFailed,
        messageStatus = chatDraft.sendingState ?: MessageStatus.RECEIVED,
        refId = chatDraft.refId
    )
}
