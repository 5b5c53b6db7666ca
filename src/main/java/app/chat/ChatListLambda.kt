package app.chat

import com.caltelin.driver.ui.chat.ChatFragment
import com.caltelin.driver.data.models.ChatMessage
import app.model.Message
import timber.log.Timber

/**
 * One callback type serves two chat-list actions; the index chosen at construction decides which
 * branch every invoke takes.
 */
class ChatListLambda(
    private val index: Int,
    private val fragment: ChatFragment
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (index) {

            // index 0: shows the attachment preview dialog
            0 -> {
                // Throws ClassCastException if the caller passes anything but a list; the element
                // cast to String below is unchecked.
                val urls = p1 as List<*>
                AttachmentPreviewDialog(
                    fragment.requireContext(),
                    urls as List<String>
                ).show()
            }

            // other index: resends a failed message
            else -> {
                val failedMsg = p1 as Message

                val pendingUpload =
                    fragment.pendingUploads.find { it?.messageId == failedMsg.refId }

                val chatViewModel = fragment.chatViewModel

                // Returns early when no pending upload matches the failed message's refId, so the
                // steps below run only with a match.
                val realId = (pendingUpload ?: return).messageId as String

                // Sets the message status back to sending
                Timber.e("updateMessageSendingStatusToSending:$realId")
                // An empty id skips the status reset but the resend below still runs.
                if (realId.isNotEmpty()) {
                    chatViewModel.updateMessageSendingStatusToSending(realId)
                }

                // Re-sends a copy of the failed message
                if (pendingUpload != null) {
                    // The copy keeps the pending upload's messageId, so the retry reuses the id
                    // just reset to sending.
                    val chatMessage = ChatMessage(
                        pendingUpload.conversationId,
                        pendingUpload.senderLanguage,
                        pendingUpload.senderId,
                        pendingUpload.senderName,
                        pendingUpload.senderType,
                        pendingUpload.messageId,
                        pendingUpload.messageType,
                        pendingUpload.messageBody,
                    )
                    Timber.e("failedMessage:$chatMessage")

                    chatViewModel.retryFailedMessage(chatMessage, pendingUpload)
                }
            }
        }
    }
}
