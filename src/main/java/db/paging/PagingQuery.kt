/*
 * Provides a LIMIT/OFFSET paging helper over a Room query for androidx Paging, plus a shared
 * Invalid load result. loadRange turns the load parameters into an offset and a row count and runs
 * the wrapped query. It maps the cursor with the caller's function and builds a Page, whose keys
 * and counts depend on the caller-supplied itemCount.
 */
@file:JvmName("PagingQuery")

package db.paging

import android.database.Cursor
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadParams.Append
import androidx.paging.PagingSource.LoadParams.Prepend
import androidx.paging.PagingSource.LoadParams.Refresh
import androidx.paging.PagingSource.LoadResult
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

/**
 * Typed as <Any, Any>, so callers cast it to their own key and value types.
 */
@JvmField
val COMPANION: LoadResult<Any, Any> = LoadResult.Invalid()

/**
 * Loads one page of [sourceQuery] by wrapping it with LIMIT and OFFSET.
 */
fun <T : Any> loadRange(
    params: LoadParams<Int>,
    sourceQuery: RoomSQLiteQuery,
    db: RoomDatabase,
    itemCount: Int,
    mapCursor: (Cursor) -> List<T>
): LoadResult<Int, T> {
    val position = params.key ?: 0
    val isPrepend = params is Prepend
    val pagingLimit = params.loadSize
    // A Prepend near the start shrinks the page to avoid overlap: key 10 with loadSize 30 loads 10
    // rows.
    val loadSize = if (isPrepend && position < pagingLimit) position else pagingLimit

    val offset = when (params) {
        is Prepend -> {
            // For example, key 60 with loadSize 20 reads rows from offset 40.
            if (position < pagingLimit) 0
            else position - pagingLimit
        }

        is Append -> {
            if (position >= itemCount) {
                // An Append past the end rereads the last full page: itemCount 95 with loadSize 20
                // gives offset 75.
                maxOf(0, itemCount - pagingLimit)
            } else position
        }

        is Refresh -> position
    }

    val sql = "SELECT * FROM ( ${sourceQuery.sql} ) LIMIT $loadSize OFFSET $offset"
    val query = RoomSQLiteQuery.acquire(sql, sourceQuery.argCount)
    // The inner SQL keeps its placeholders, so the original bind arguments must be copied over.
    query.copyArgumentsFrom(sourceQuery)

    val cursor = db.query(query, null)
    val list = try {
        mapCursor(cursor)
    } finally {
        cursor.close()
        // These calls run even if mapCursor throws, which returns the query to Room's pool.
        query.release()
    }

    val loadedEndExclusive = offset + list.size

    // A short page ends paging: offset 80, size 20 and itemCount 95 return 15 rows, so the end is
    // 95 and nextKey is null.
    val nextKey = if (list.isNotEmpty() && list.size >= loadSize && loadedEndExclusive < itemCount) {
        loadedEndExclusive
    } else null

    // The page's offset becomes the key of the next Prepend.
    val prevKey = if (offset > 0 && list.isNotEmpty()) {
        offset
    } else null

    return LoadResult.Page(
        data = list,
        prevKey = prevKey,
        nextKey = nextKey,
        itemsBefore = offset,
        itemsAfter = maxOf(0, itemCount - loadedEndExclusive)
    )
}
