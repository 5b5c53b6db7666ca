/*
 * Replaces a conversation's stored chat rows with messages received from the server, as one
 * callable for the database.
 */
package app.dao

import app.model.ChatDraft
import app.model.MessageStatus
import com.caltelin.driver.data.models.ChatMessage
import data.messages.ChatDao
import java.util.concurrent.Callable

/** Replaces the local rows of [refId] by the server's [messages] ([kind] 0). */
class ChatDaoInsert(
    private val dao: ChatDao,
    private val messages: List<ChatMessage>,
    private val refId: String,
    private val kind: Int,
) : Callable<Unit> {
    override fun call() {
        // Deleting first drops rows the new list no longer has.
        dao.update("DELETE FROM driver_chat WHERE RefId = ?", refId)
        // Messages without dateTime are skipped; a null read flag is stored as false.
        dao.insertRows(messages.filter { it.dateTime != null }.map {
            ChatDraft(0, it.id, it.conversationId, it.body, it.senderId, it.tenantId, it.attachments?.toMutableList(), "", it.dateTime, it.read ?: false, false, MessageStatus.RECEIVED)
        })
    }
}
