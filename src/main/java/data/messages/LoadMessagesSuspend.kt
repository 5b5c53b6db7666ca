package data.messages

import A0.f0_2
import app.model.ChatDraft
import app.model.MessageStatus
import app.model.RemoteKey
import com.caltelin.driver.data.models.Attachments
import com.caltelin.driver.data.models.Message

// process remote items (insert to DB the messages with a non NULL date)
suspend fun loadMessagesSuspend(loadType: f0_2, source: MessageSource, query: String?, messages: List<Message>)
{
    // A refresh empties both tables first, so the inserts replace the stored data instead of
    // adding to it.
    if (loadType == f0_2.REFRESH) {
        source.chatDao.clearAll()
        source.remoteKeyDao.clearAll()
    }
    // A null query is stored as an empty key.
    source.remoteKeyDao.insert(RemoteKey(query.orEmpty()))
    // process remote message =>[filter => map => insert]
    messages
        .filter { it.dateTime != null }
        .map { msg ->
            val sendingState: MessageStatus? = MessageStatus.RECEIVED
            // dateTime!! cannot fail because of the filter. A missing id becomes "", and a missing
            // read flag becomes false.
            val item = ChatDraft(0, msg.id.orEmpty(),msg.conversationId,msg.body,msg.senderId,msg.tenantId, msg.attachments as MutableList<Attachments>, "", msg.dateTime!!,msg.read ?: false, false, sendingState)
            return@map item
        }
        .let { items ->
            val ids = source.chatDao.insertAll(items)
            // Logs the number of row ids returned by insertAll.
            f9.c_2.a.e("row:${ids.size}")
        }
}
