/*
 * Wraps every write in a Room transaction through one private helper. Inserts bind a ChatDraft
 * into twelve columns through the insertion adapter, using the shared converters for attachments
 * and time. Reads build RoomSQLiteQuery objects and turn cursors into drafts with
 * MessagePagingSource's convertRows, page by page or for a single row. The suspend calls run their
 * write through CoroutinesRoom, while the plain calls run on the calling thread and block it.
 */
package data.messages

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.model.ChatDraft
import app.model.MessageStatus
import java.util.concurrent.Callable

/**
 * The chat's messages in the store (table driver_chat), written as Room's generator writes a DAO's
 * implementation: the first commit's pieces (ChatDaoQuery, ChatDaoInsert, ConversationAction,
 * MessagePagingSource) run their statements through it.
 */
class ChatDao(val database: RoomDatabase) {
    val converters = ChatConverters()

    private val insertion = object : EntityInsertionAdapter<ChatDraft>(database) {
        // nullif turns a rowId of 0 into NULL, so the store picks a new row id. A clash with an
        // existing row replaces that row rather than failing.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `driver_chat` (`rowId`,`id`,`ConversationId`,`Body`,`SenderId`,`TenantId`,`Attachments`,`RefId`,`DateTime`,`Read`,`Failed`,`sendingState`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ChatDraft) {
            statement.bindLong(1, entity.rowId.toLong())
            val texts = listOf(entity.messageId, entity.conversationId, entity.text, entity.senderId, entity.tenantId,
                converters.fromAttachmentList(entity.attachments), entity.refId, converters.fromDateTime(entity.dateTime))
            // Indexes 2 to 9 follow the INSERT's column order, from id to DateTime; a null text
            // binds NULL.
            texts.forEachIndexed { i, text -> if (text == null) statement.bindNull(i + 2) else statement.bindString(i + 2, text) }
            // The Read column holds isPersisted as 1, 0 or NULL, while Failed is never NULL.
            if (entity.isPersisted == null) statement.bindNull(10) else statement.bindLong(10, if (entity.isPersisted) 1 else 0)
            statement.bindLong(11, if (entity.isFailed) 1 else 0)
            if (entity.sendingState == null) statement.bindNull(12) else statement.bindString(12, entity.sendingState.name)
        }
    }

    /**
     * The reverse of binding sendingState by its name; an unknown name makes valueOf throw.
     */
    fun toMessageStatus(value: String): MessageStatus = MessageStatus.valueOf(value)

    /** The messages, newest first, a page at a time. */
    fun pagingSource(): MessagePagingSource =
        MessagePagingSource(this, RoomSQLiteQuery.acquire("SELECT * FROM driver_chat ORDER BY DateTime DESC", 0), database, "driver_chat")

    /** Stores [chat]; its new row id. */
    fun insert(chat: ChatDraft): Long = write { insertion.insertAndReturnId(chat) }

    /**
     * The ids come back in the same order as items.
     */
    fun insertRows(items: List<ChatDraft>): List<Long> = write { insertion.insertAndReturnIdsList(items) }

    /**
     * Runs the insert on Room's executor inside a transaction and suspends until it ends.
     */
    suspend fun insertAll(items: List<ChatDraft>): List<Long> =
        CoroutinesRoom.execute(database, true, Callable { insertRows(items) })

    suspend fun clearAll() {
        CoroutinesRoom.execute(database, true, Callable { update("DELETE FROM driver_chat") })
    }

    /** The first row that [query] reads, or null. */
    fun queryOne(query: RoomSQLiteQuery): ChatDraft? {
        val cursor = database.query(query, null as CancellationSignal?)
        return try {
            // The query's own ordering decides which row comes first; with no rows the result is
            // null.
            MessagePagingSource(this, query, database).convertRows(cursor).firstOrNull()
        } finally {
            cursor.close()
            // Releasing returns the query to Room's pool even on failure, so a caller must not use
            // it again.
            query.release()
        }
    }

    /** Runs one write statement with [args] bound in order. */
    fun update(sql: String, vararg args: String?) = write {
        val statement = database.compileStatement(sql)
        args.forEachIndexed { i, arg -> if (arg == null) statement.bindNull(i + 1) else statement.bindString(i + 1, arg) }
        // Returns the number of rows changed or deleted; args were bound from index 1, with null
        // as NULL.
        statement.executeUpdateDelete()
    }

    /** Runs [block] in a transaction, so that the store's observers hear of the change when it ends. */
    private fun <T> write(block: () -> T): T = database.runInTransaction(Callable { block() })
}
