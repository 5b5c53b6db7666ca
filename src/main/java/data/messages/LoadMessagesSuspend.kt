/*
 * On a REFRESH load, empties the message and remote-key tables first. It then records a remote key
 * for the query and inserts every message that has a date as a RECEIVED draft in one batch,
 * logging how many row ids came back.
 */
package data.messages

import androidx.paging.LoadType
import app.model.ChatDraft
import app.model.MessageStatus
import app.model.RemoteKey
import com.caltelin.driver.data.models.Attachments
import com.caltelin.driver.data.models.ChatMessage
import timber.log.Timber

// process remote items (insert to DB the messages with a non NULL date)
suspend fun loadMessagesSuspend(loadType: LoadType, source: MessageSource, query: String?, messages: List<ChatMessage>)
{
    if (loadType == LoadType.REFRESH) {
        source.chatDao.clearAll()
        source.remoteKeyDao.clearAll()
    }
    // A null query is stored as an empty-string key.
    source.remoteKeyDao.insert(RemoteKey(query.orEmpty()))
    // process remote message =>[filter => map => insert]
    messages
        .filter { it.dateTime != null }
        .map { msg ->
            val sendingState: MessageStatus? = MessageStatus.RECEIVED
            // Row id 0, an empty RefId and a false failed flag are fixed here; a null id becomes
            // an empty string and a null read flag becomes false.
            val item = ChatDraft(0, msg.id.orEmpty(),msg.conversationId,msg.body,msg.senderId,msg.tenantId, msg.attachments?.toMutableList(), "", msg.dateTime!!,msg.read ?: false, false, sendingState)
            return@map item
        }
        .let { items ->
            val ids = source.chatDao.insertAll(items)
            Timber.e("row:${ids.size}")
        }
}
