/*
 * Moshi model of a chat message, used for messages read from the server and for ones the driver
 * sends. The date is parsed through the UTCOffsetDateTime qualifier into a DateTime, and
 * attachments carry each file's upload id and URL.
 */
package com.caltelin.driver.data.models

import app.time.DateTime
import com.caltelin.driver.network.UTCOffsetDateTime
import com.squareup.moshi.Json

/** A message of the chat, as the server sends it and as the driver sends one. */
class ChatMessage(
    @Json(name = "ConversationId") val conversationId: String? = null,
    @Json(name = "SenderLanguage") val senderLanguage: String? = null,
    @Json(name = "SenderId") val senderId: String? = null,
    @Json(name = "SenderName") val senderName: String? = null,
    @Json(name = "SenderType") val senderType: String? = null,
    @Json(name = "_id") val messageId: String? = null,
    @Json(name = "MessageType") val messageType: String? = null,
    @Json(name = "Body") val messageBody: String? = null,
    @Json(name = "TenantId") val tenantId: String? = null,
    @Json(name = "Attachments") val attachments: List<Attachments>? = null,
    @Json(name = "DateTime") @UTCOffsetDateTime val dateTime: DateTime? = null,
    @Json(name = "Read") val read: Boolean? = null,
) {
    /**
     * id, body and text are computed getters over messageId and messageBody; they store nothing
     * and are never serialized under their own names.
     */
    val id: String? get() = messageId
    val body: String? get() = messageBody
    val text: String? get() = messageBody

    /**
     * Sender, attachments and date are left out, so a logged message shows only its id,
     * conversation and body.
     */
    override fun toString() = "ChatMessage(id=$messageId, conversationId=$conversationId, body=$messageBody)"
}
