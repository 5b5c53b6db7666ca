/*
 * A Room row in remote_keys that holds one next key as its primary key.
 */
package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "remote_keys")
data class RemoteKey(@PrimaryKey val nextKey: String)
