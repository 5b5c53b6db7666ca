/*
 * Fills a Room chat database with 25 received messages, each a minute after the last, and loads
 * pages of 10 from the DAO's paging source. A refresh with no key must return the newest ten
 * messages. Each page's nextKey is the row offset where the next page starts, and the page that
 * reaches the last row ends with a null key.
 */
package data.messages

import androidx.paging.PagingSource
import androidx.room.Room
import app.model.ChatDraft
import app.model.MessageStatus
import com.caltelin.driver.data.db.ChatDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

/** The chat store's paging source: pages follow each other until the last row, newest first. */
@RunWith(RobolectricTestRunner::class)
class MessagePagingSourceTest {

    @Test
    fun laterPagesLoadUntilTheLastRow() = runBlocking {
        val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ChatDatabase::class.java, "chat.db").build()
        val start = OffsetDateTime.of(2026, 1, 1, 8, 0, 0, 0, ZoneOffset.UTC)
        // Messages m0 to m24 get times one minute apart, so m24 is the newest and comes first.
        database.chatDao().insertAll((0 until 25).map {
            ChatDraft(0, "m$it", "c", "text $it", "s", "t", null, "", start.plusMinutes(it.toLong()), true, false, MessageStatus.RECEIVED)
        })
        val source = database.chatDao().pagingSource()

        // A refresh with a null key starts at the newest row: it returns m24 down to m15, with
        // next offset 10.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        assertEquals((24 downTo 15).map { "m$it" }, first.data.map { it.messageId })
        assertEquals(10, first.nextKey)
        val second = source.load(PagingSource.LoadParams.Append(first.nextKey!!, 10, false)) as PagingSource.LoadResult.Page
        assertEquals(20, second.nextKey)
        // Offset 20 leaves five rows, m4 down to m0. That is fewer than the load size of 10, so no
        // further page exists and nextKey is null.
        val last = source.load(PagingSource.LoadParams.Append(second.nextKey!!, 10, false)) as PagingSource.LoadResult.Page
        assertEquals((4 downTo 0).map { "m$it" }, last.data.map { it.messageId })
        assertNull(last.nextKey)
        database.close()
    }
}
