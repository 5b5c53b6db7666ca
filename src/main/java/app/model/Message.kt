/*
 * Holds one chat entry as a ChatItem, with its sender, time, type and attachments. Unless set
 * otherwise, it counts as received and not failed.
 */
package app.model

import app.time.DateTime
import com.caltelin.driver.data.models.Attachments

data class Message(
    val id: String,
    val text: String,
    val name: String = "",
    val time: String = "",
    val avatarUrl: String?,
    val dateTime: DateTime,
    val type: MessageType,
    val attachments: List<Attachments>?,
    val isFailed: Boolean = false,
    val messageStatus: MessageStatus = MessageStatus.RECEIVED,
    val refId: String? = ""
) : ChatItem()
