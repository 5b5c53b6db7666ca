/*
 * One Moshi adapter, built per instance with Kotlin reflection support, turns an attachment list
 * into JSON array text and back. Times go out through DateTime's toString and come back through
 * its parse. Every method maps null to null, so a NULL column stays null both ways. Malformed JSON
 * in a stored row makes fromJson throw.
 */
package data.messages

import app.time.DateTime
import com.caltelin.driver.data.models.Attachments
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/** The chat store's column conversions: attachments as JSON text, times as ISO-8601 text. */
class ChatConverters {
    private val attachments = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        .adapter<MutableList<Attachments>>(Types.newParameterizedType(MutableList::class.java, Attachments::class.java))

    fun toAttachmentList(text: String?): MutableList<Attachments>? = text?.let { attachments.fromJson(it) }

    fun fromAttachmentList(list: MutableList<Attachments>?): String? = list?.let { attachments.toJson(it) }

    fun toDateTime(text: String?): DateTime? = text?.let { DateTime.parse(it) }

    fun fromDateTime(dateTime: DateTime?): String? = dateTime?.toString()
}
