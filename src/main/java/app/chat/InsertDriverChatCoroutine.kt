/*
 * Stores a chat draft through ChatDaoQuery operations in Room. A null or empty refId goes straight
 * to the kind 3 write. Otherwise driver_chat is queried by refId outside a transaction, and if a
 * row comes back, a kind 0 write with that refId runs before the same kind 3 write. All exceptions
 * are logged and swallowed.
 */
package app.chat

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.dao.ChatDaoQuery
import app.model.ChatDraft
import com.caltelin.driver.ui.chat.ChatViewModel
import timber.log.Timber

internal suspend fun insertDriverChatCoroutine(chat: ChatDraft, viewModel: ChatViewModel) {
    try {
        val dao = viewModel.chatDao
        // A null refId becomes empty, so it takes the direct insert path.
        val refId = chat.refId ?: ""
        if (refId.length <= 0) {
            CoroutinesRoom.execute(dao.database, true, ChatDaoQuery(dao, 3, chat))
            return
        }
        val query = RoomSQLiteQuery.acquire("SELECT * FROM driver_chat WHERE refId = ?", 1)
        query.bindString(1, refId)
        if ((CoroutinesRoom.execute(dao.database, false, CancellationSignal(), ChatDaoQuery(dao, 1, query)) as ChatDraft?) != null) {
            CoroutinesRoom.execute(dao.database, true, ChatDaoQuery(dao, 0, refId))
        }
        val rowId = CoroutinesRoom.execute(dao.database, true, ChatDaoQuery(dao, 3, chat))
        Timber.e("insertResult:" + (rowId as Number).toLong())
    } catch (e: Exception) {
        Timber.e(e)
    }
}
