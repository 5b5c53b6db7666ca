package com.caltelin.driver.data.db

import androidx.room.RoomDatabase

/** The chat's local store; its tables come in with the chat screen. */
abstract class ChatDatabase : RoomDatabase()
