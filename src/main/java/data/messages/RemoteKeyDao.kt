/*
 * Reads and writes the paging keys with hand-written Room calls. Each write runs inside a
 * transaction through CoroutinesRoom.execute. The read runs a cursor query and maps each row's
 * nextKey column into a RemoteKey, in the order the table returns the rows.
 */
package data.messages

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.model.RemoteKey
import java.util.concurrent.Callable

/** The chat's paging keys (table remote_keys), written as Room's generator writes a DAO's implementation. */
class RemoteKeyDao(val database: RoomDatabase) {

    suspend fun clearAll() {
        // The flag true runs the block on Room's transaction executor, and the statement removes
        // every row at once.
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction(Callable { database.compileStatement("DELETE FROM remote_keys").executeUpdateDelete() })
        })
    }

    suspend fun insert(key: RemoteKey) {
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction(Callable {
                // INSERT OR REPLACE overwrites a row that clashes with a unique key already
                // stored, rather than failing.
                val statement = database.compileStatement("INSERT OR REPLACE INTO `remote_keys` (`nextKey`) VALUES (?)")
                statement.bindString(1, key.nextKey)
                statement.executeInsert()
            })
        })
    }

    suspend fun getAll(): List<RemoteKey> {
        // The query takes zero bound arguments. The object comes from Room's pool and must be
        // released after use.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM remote_keys", 0)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            val cursor = database.query(query, null as CancellationSignal?)
            try {
                val index = cursor.getColumnIndexOrThrow("nextKey")
                ArrayList<RemoteKey>(cursor.count).apply { while (cursor.moveToNext()) add(RemoteKey(cursor.getString(index))) }
            } finally {
                cursor.close()
                // The cursor is closed and the pooled query released even when mapping a row
                // throws.
                query.release()
            }
        })
    }
}
