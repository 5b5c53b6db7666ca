/*
 * The Room implementation of the chat store. Room calls createOpenHelper when the database opens.
 * On first open the delegate creates both tables and writes the identity hash, and each open
 * registers the database and starts the invalidation tracker so observers of the tables hear of
 * changes. Both DAOs are built lazily over this database and reused.
 */
package com.caltelin.driver.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import data.messages.ChatDao
import data.messages.RemoteKeyDao

/**
 * [ChatDatabase]'s implementation, which Room.databaseBuilder looks up by name; written by hand as
 * Room's generator writes it (room-compiler does not run in this Maven build).
 */
class ChatDatabase_Impl : ChatDatabase() {
    /**
     * Lazy, so each DAO is built once and only after the database object exists.
     */
    private val chatDao by lazy { ChatDao(this) }
    private val remoteKeyDao by lazy { RemoteKeyDao(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The version 1 passed here has to equal the @Database version.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // rowId is the local key and counts up by itself; Failed is the only message
                // column that may not be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `driver_chat` (`rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `ConversationId` TEXT, `Body` TEXT, `SenderId` TEXT, `TenantId` TEXT, `Attachments` TEXT, `RefId` TEXT, `DateTime` TEXT, `Read` INTEGER, `Failed` INTEGER NOT NULL, `sendingState` TEXT)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `remote_keys` (`nextKey` TEXT NOT NULL, PRIMARY KEY(`nextKey`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // RoomOpenHelper compares the stored hash with IDENTITY_HASH on open, and a store
                // written with a different hash is not opened.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `driver_chat`")
                db.execSQL("DROP TABLE IF EXISTS `remote_keys`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                // The database must be stored before the tracker starts, because the tracker works
                // on it.
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {}

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    /**
     * Only these two tables can be observed; the empty maps mean no shadow tables and no views.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(0), HashMap(0), "driver_chat", "remote_keys")

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            // Both deletes share one transaction, so the tables are cleared together or not at
            // all.
            beginTransaction()
            db.execSQL("DELETE FROM `driver_chat`")
            db.execSQL("DELETE FROM `remote_keys`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // After the transaction, a full checkpoint moves the write-ahead log into the file so
            // that VACUUM can shrink it.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction, so it runs only when none is open.
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    override fun chatDao(): ChatDao = chatDao

    override fun remoteKeyDao(): RemoteKeyDao = remoteKeyDao

    private companion object {
        /**
         * Changing the schema without changing this hash leaves old stores passing the hash check.
         */
        const val IDENTITY_HASH = "b1c7a0f35e2d4c61a9e8f0d2c3b4a596"
    }
}
