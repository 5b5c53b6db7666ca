package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.time.DateTime
import com.caltelin.driver.data.models.Attachments

/** A row of the chat's local store (table driver_chat): a message from the server, or one being sent. */
@Entity(tableName = "driver_chat")
data class ChatDraft(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "rowId") val rowId: Int,
    @ColumnInfo(name = "id") val messageId: String?,
    @ColumnInfo(name = "ConversationId") val conversationId: String?,
    @ColumnInfo(name = "Body") val text: String?,
    @ColumnInfo(name = "SenderId") val senderId: String?,
    @ColumnInfo(name = "TenantId") val tenantId: String?,
    @ColumnInfo(name = "Attachments") val attachments: MutableList<Attachments>?,
    @ColumnInfo(name = "RefId") val refId: String?,
    @ColumnInfo(name = "DateTime") val dateTime: DateTime?,
    @ColumnInfo(name = "Read") val isPersisted: Boolean?,
    @ColumnInfo(name = "Failed") val isFailed: Boolean,
    @ColumnInfo(name = "sendingState") val sendingState: MessageStatus?,
)
