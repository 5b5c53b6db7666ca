/*
 * Pages chat drafts out of a Room query for the Paging library, using integer keys. load switches
 * to the database's query executor, registers an invalidation observer once, and counts the
 * query's rows on the first load. It then passes that count and the params to queryPage, which
 * reads a range through loadRange and turns cursor rows into ChatDraft objects with convertRows. A
 * change to any watched table invalidates the source through the observer, and queryPage returns
 * the invalid result instead of the page if that happened during the read.
 */
package data.messages

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.model.ChatDraft
import app.model.MessageStatus
import com.caltelin.driver.data.models.Attachments
import app.time.DateTime
import db.paging.COMPANION
import db.paging.loadRange
import android.database.Cursor
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * holder supplies the converters and the status mapping used for each row; tables names the tables
 * whose changes invalidate this source.
 */
class MessagePagingSource(val holder: ChatDao, val query: RoomSQLiteQuery, val database: RoomDatabase, vararg tables: String): PagingSource<Int, ChatDraft>() {
    /**
     * Starts at -1 until the first load counts the rows, and is passed to queryPage as startIndex on every load.
     */
    val lastVersion = AtomicInteger(-1)
    /**
     * Flipped once by compareAndSet in load, so the observer is added only on the first load, even
     * when loads run concurrently.
     */
    private val registered = java.util.concurrent.atomic.AtomicBoolean(false)
    /**
     * onInvalidated ignores which tables changed: a change to any watched table invalidates the
     * whole source.
     */
    val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    /**
     * Reads from the cursor's current position to its end, so rows already passed are skipped.
     * Each column is looked up by name, and a missing column throws IllegalArgumentException.
     * Nullable text columns become null, attachment and date text go through holder.converters
     * cast to ChatConverters, and sendingState goes through holder.toMessageStatus.
     */
    fun convertRows(cursor: Cursor): List<ChatDraft> {
        val _cursorIndexOfRoomId = cursor.getColumnIndexOrThrow( "rowId")
        val _cursorIndexOfId = cursor.getColumnIndexOrThrow( "id")
        val _cursorIndexOfConversationId = cursor.getColumnIndexOrThrow( "ConversationId")
        val _cursorIndexOfBody = cursor.getColumnIndexOrThrow( "Body")
        val _cursorIndexOfSenderId = cursor.getColumnIndexOrThrow( "SenderId")
        val _cursorIndexOfTenantUser = cursor.getColumnIndexOrThrow( "TenantId")
        val _cursorIndexOfAttachments = cursor.getColumnIndexOrThrow( "Attachments")
        val _cursorIndexOfRefId = cursor.getColumnIndexOrThrow( "RefId")
        val _cursorIndexOfDateTime = cursor.getColumnIndexOrThrow( "DateTime")
        val _cursorIndexOfIsRead = cursor.getColumnIndexOrThrow( "Read")
        val _cursorIndexOfIsUploadFailed = cursor.getColumnIndexOrThrow( "Failed")
        val _cursorIndexOfState = cursor.getColumnIndexOrThrow( "sendingState")
        // The list is presized to cursor.count, the total number of rows in the cursor.
        return ArrayList<ChatDraft>(cursor.count).apply {
            while (cursor.moveToNext()) {
                val _tmpRoomId: Int
                _tmpRoomId = cursor.getInt(_cursorIndexOfRoomId)
                val _tmpId: String?
                if (cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = cursor.getString(_cursorIndexOfId)
                }
                val _tmpConversationId: String?
                if (cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null
                } else {
                    _tmpConversationId = cursor.getString(_cursorIndexOfConversationId)
                }
                val _tmpBody: String?
                if (cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null
                } else {
                    _tmpBody = cursor.getString(_cursorIndexOfBody)
                }
                val _tmpSenderId: String?
                if (cursor.isNull(_cursorIndexOfSenderId)) {
                    _tmpSenderId = null
                } else {
                    _tmpSenderId = cursor.getString(_cursorIndexOfSenderId)
                }
                val _tmpTenantUser: String?
                if (cursor.isNull(_cursorIndexOfTenantUser)) {
                    _tmpTenantUser = null
                } else {
                    _tmpTenantUser = cursor.getString(_cursorIndexOfTenantUser)
                }
                val _tmpAttachments: String?
                if (cursor.isNull(_cursorIndexOfAttachments)) {
                    _tmpAttachments = null
                } else {
                    _tmpAttachments = cursor.getString(_cursorIndexOfAttachments)
                }
                val _tmpAttachments_1: MutableList<Attachments>? = (holder.converters as ChatConverters).toAttachmentList(_tmpAttachments)
                val _tmpRefId: String?
                if (cursor.isNull(_cursorIndexOfRefId)) {
                    _tmpRefId = null
                } else {
                    _tmpRefId = cursor.getString(_cursorIndexOfRefId)
                }
                val _tmpDateTime: String?
                if (cursor.isNull(_cursorIndexOfDateTime)) {
                    _tmpDateTime = null
                } else {
                    _tmpDateTime = cursor.getString(_cursorIndexOfDateTime)
                }
                val _tmpDateTime_1: DateTime?
                _tmpDateTime_1 = (holder.converters as ChatConverters).toDateTime(_tmpDateTime)
                val _tmpIsRead: Boolean?
                val _tmp: Int?
                if (cursor.isNull(_cursorIndexOfIsRead)) {
                    _tmp = null
                } else {
                    _tmp = cursor.getInt(_cursorIndexOfIsRead)
                }
                // Read keeps three states: NULL stays null, 0 becomes false and any other value
                // becomes true, so 2 gives true.
                _tmpIsRead = _tmp?.let { it != 0 }
                val _tmpIsUploadFailed: Boolean
                val _tmp_1: Int
                // Failed has no null check, unlike Read, so this flag is a plain non-null Boolean.
                _tmp_1 = cursor.getInt(_cursorIndexOfIsUploadFailed)
                _tmpIsUploadFailed = _tmp_1 != 0
                val _tmpState: String
                // sendingState is read as a non-null String, with no null check before the status
                // lookup.
                _tmpState = cursor.getString(_cursorIndexOfState)
                val _tmpState_1: MessageStatus?
                _tmpState_1 = holder.toMessageStatus(_tmpState)
                val _item: ChatDraft
                // The argument order mirrors the ChatDraft built in loadMessagesSuspend: row id,
                // id, conversation, body, sender, tenant, attachments, ref id, date, read, failed,
                // state.
                _item =
                    ChatDraft(_tmpRoomId,_tmpId,_tmpConversationId,_tmpBody,_tmpSenderId,_tmpTenantUser,_tmpAttachments_1,_tmpRefId,_tmpDateTime_1,_tmpIsRead,_tmpIsUploadFailed,_tmpState_1)
                add(_item)
            }
        }
    }


    override fun getRefreshKey(state: PagingState<Int, ChatDraft>): Int? {
        // With no anchor the key is null, and Paging then starts the reload from its initial key.
        val anchor = state.anchorPosition ?: return null

        // Centres the refresh on the anchor and clamps at 0. With anchor 30 and state.c.d 20 the
        // key is 20, and with anchor 5 it is 0 (state.config.initialLoadSize 20).
        return max(0, anchor - (state.config.initialLoadSize / 2))
    }

    /**
     * Each load runs on Room's query executor as a coroutine dispatcher, so the count and the page
     * read happen there rather than on the caller's dispatcher.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ChatDraft> {
        return withContext(database.queryExecutor.asCoroutineDispatcher()) {
            if (registered.compareAndSet(false, true)) database.invalidationTracker.addWeakObserver(observer)
            // The rows are counted on the first load, so that a full page gets a next key.
            if (lastVersion.get() < 0) lastVersion.set(countRows())
            queryPage(this@MessagePagingSource, params, lastVersion.get())
        }
    }

    /**
     * Wraps the paged query in SELECT COUNT(*) with the same bound arguments. For example, a query
     * with one ? parameter gives a count query with argCount 1 that copies that value. An empty
     * result gives 0.
     */
    private fun countRows(): Int {
        val count = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ( ${query.sql} )", query.argCount)
        count.copyArgumentsFrom(query)
        val cursor = database.query(count, null)
        return try {
            if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            // The cursor is closed and the acquired RoomSQLiteQuery is released even when reading
            // the count throws.
            cursor.close()
            count.release()
        }
    }

    companion object {
        /**
         * Reads one page by handing params, the source's query and database, startIndex and
         * convertRows to loadRange, then checks whether the page is still usable.
         */
        fun queryPage(
            source: MessagePagingSource,
            params: LoadParams<Int>,
            startIndex: Int
        ): LoadResult<Int, ChatDraft> {
            val page = loadRange(params, source.query, source.database, startIndex, source::convertRows)
            // bring the invalidation tracker up to date before checking whether this source is still valid
            source.database.invalidationTracker.refreshVersionsSync()
            // If the source became invalid, the loaded page is discarded and COMPANION (the
            // invalid result) is returned.
            @Suppress("UNCHECKED_CAST")
            return if (source.invalid) {
                COMPANION as LoadResult<Int, ChatDraft>
            } else {
                page
            }
        }
    }

}
