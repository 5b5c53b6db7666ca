/*
 * Declares the chat's Room store and the two data-access objects it hands out.
 */
package com.caltelin.driver.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.model.ChatDraft
import app.model.RemoteKey
import data.messages.ChatDao
import data.messages.RemoteKeyDao

/** The chat's local store: its messages (driver_chat) and paging keys (remote_keys). */
@Database(entities = [ChatDraft::class, RemoteKey::class], version = 1, exportSchema = false)
abstract class ChatDatabase : RoomDatabase() {
    /**
     * One shared instance per database, kept by the implementation.
     */
    abstract fun chatDao(): ChatDao

    abstract fun remoteKeyDao(): RemoteKeyDao
}
