package app.database

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

/** Runs [callable] in a transaction of [database], off the main thread. */
suspend fun <R> runInDatabase(database: RoomDatabase, callable: Callable<R>): R =
    CoroutinesRoom.execute(database, true, callable)
