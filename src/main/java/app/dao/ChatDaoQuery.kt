/*
 * Runs one chat-table statement as a Callable for runInDatabase.
 */
package app.dao

import androidx.room.RoomSQLiteQuery
import app.model.ChatDraft
import data.messages.ChatDao
import java.util.concurrent.Callable

/**
 * One statement of [dao], chosen by [op]: 0 deletes the rows of a refId, 1 reads the first row of
 * a query, 3 stores a draft and gives its row id.
 */
class ChatDaoQuery(private val dao: ChatDao, private val op: Int, private val arg: Any?) : Callable<Any?> {
    /**
     * arg must match the branch: a String for 0, a RoomSQLiteQuery for 1, a ChatDraft for any
     * other op, or the cast throws.
     */
    override fun call(): Any? = when (op) {
        0 -> dao.update("DELETE FROM driver_chat WHERE RefId = ?", arg as String)
        1 -> dao.queryOne(arg as RoomSQLiteQuery)
        else -> dao.insert(arg as ChatDraft)
    }
}
