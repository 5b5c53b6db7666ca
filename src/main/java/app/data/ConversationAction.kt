/*
 * Updates the send state of a stored chat message as a database Callable.
 */
package app.data

import app.model.MessageStatus
import data.messages.ChatDao
import java.util.concurrent.Callable

/** Changes the row sent under [refId]: [op] 0 marks its send failed, 1 marks it sending again. */
class ConversationAction(private val dao: ChatDao, private val refId: String, private val op: Int) : Callable<Unit> {
    override fun call() {
        // Op 0 only sets Failed; any other op clears it and stores the SENDING name as
        // sendingState.
        when (op) {
            0 -> dao.update("UPDATE driver_chat SET Failed = 1 WHERE RefId = ?", refId)
            else -> dao.update("UPDATE driver_chat SET Failed = 0, sendingState = ? WHERE RefId = ?", MessageStatus.SENDING.name, refId)
        }
    }
}
