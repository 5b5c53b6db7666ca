package data.messages

import A0.G1_2
import A0.K1_2
import A0.L1_2
import A0.M1_2
import app.model.ChatDraft
import app.model.MessageStatus
import com.caltelin.driver.data.models.Attachments
import H0.q_2
import H0.v_2
import app.state.e_2
import android.database.Cursor
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlinx.coroutines.withContext

class MessagePagingSource(val holder: ChatDao, val query: v_2, val database: q_2, vararg tables: String): L1_2() {
    /**
     * Starts at -1 and is passed to queryPage as startIndex on every load.
     */
    val lastVersion = AtomicInteger(-1)
    /**
     * Calls invalidate when any of the given tables changes.
     */
    val observer = H0.k_2(tables, ::invalidate)

    fun convertRows(cursor: Cursor): List<ChatDraft?> {
        // Column indexes are resolved by name once per cursor, not once per row.
        val _cursorIndexOfRoomId = e_2.n(cursor, "rowId")
        val _cursorIndexOfId = e_2.n(cursor, "id")
        val _cursorIndexOfConversationId = e_2.n(cursor, "ConversationId")
        val _cursorIndexOfBody = e_2.n(cursor, "Body")
        val _cursorIndexOfSenderId = e_2.n(cursor, "SenderId")
        val _cursorIndexOfTenantUser = e_2.n(cursor, "TenantId")
        val _cursorIndexOfAttachments = e_2.n(cursor, "Attachments")
        val _cursorIndexOfRefId = e_2.n(cursor, "RefId")
        val _cursorIndexOfDateTime = e_2.n(cursor, "DateTime")
        val _cursorIndexOfIsRead = e_2.n(cursor, "Read")
        val _cursorIndexOfIsUploadFailed = e_2.n(cursor, "Failed")
        val _cursorIndexOfState = e_2.n(cursor, "sendingState")
        // Rows are read from the cursor's current position, so only a cursor positioned before its
        // first row yields every row.
        return ArrayList<ChatDraft?>(cursor.count).apply {
            while (cursor.moveToNext()) {
                val _tmpRoomId: Int
                _tmpRoomId = cursor.getInt(_cursorIndexOfRoomId)
                val _tmpId: String?
                if (cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = cursor.getString(_cursorIndexOfId)
                }
                val _tmpConversationId: String?
                if (cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null
                } else {
                    _tmpConversationId = cursor.getString(_cursorIndexOfConversationId)
                }
                val _tmpBody: String?
                if (cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null
                } else {
                    _tmpBody = cursor.getString(_cursorIndexOfBody)
                }
                val _tmpSenderId: String?
                if (cursor.isNull(_cursorIndexOfSenderId)) {
                    _tmpSenderId = null
                } else {
                    _tmpSenderId = cursor.getString(_cursorIndexOfSenderId)
                }
                val _tmpTenantUser: String?
                if (cursor.isNull(_cursorIndexOfTenantUser)) {
                    _tmpTenantUser = null
                } else {
                    _tmpTenantUser = cursor.getString(_cursorIndexOfTenantUser)
                }
                val _tmpAttachments: String?
                if (cursor.isNull(_cursorIndexOfAttachments)) {
                    _tmpAttachments = null
                } else {
                    _tmpAttachments = cursor.getString(_cursorIndexOfAttachments)
                }
                // A null Attachments string is still passed to the converter. The cast throws
                // unless holder.converters is a ChatConverters.
                val _tmpAttachments_1: MutableList<Attachments>? = (holder.converters as ChatConverters).toAttachmentList(_tmpAttachments)
                val _tmpRefId: String?
                if (cursor.isNull(_cursorIndexOfRefId)) {
                    _tmpRefId = null
                } else {
                    _tmpRefId = cursor.getString(_cursorIndexOfRefId)
                }
                val _tmpDateTime: String?
                if (cursor.isNull(_cursorIndexOfDateTime)) {
                    _tmpDateTime = null
                } else {
                    _tmpDateTime = cursor.getString(_cursorIndexOfDateTime)
                }
                val _tmpDateTime_1: V8.e_2?
                _tmpDateTime_1 = (holder.converters as ChatConverters).toDateTime(_tmpDateTime)
                val _tmpIsRead: Boolean?
                val _tmp: Int?
                if (cursor.isNull(_cursorIndexOfIsRead)) {
                    _tmp = null
                } else {
                    _tmp = cursor.getInt(_cursorIndexOfIsRead)
                }
                // A null Read value stays null. Any nonzero value is true, so 2 maps to true.
                _tmpIsRead = _tmp?.let { it != 0 }
                val _tmpIsUploadFailed: Boolean
                val _tmp_1: Int
                // Unlike Read, Failed is not null-checked and always yields a non-null Boolean.
                _tmp_1 = cursor.getInt(_cursorIndexOfIsUploadFailed)
                _tmpIsUploadFailed = _tmp_1 != 0
                val _tmpState: String
                // sendingState is not null-checked before being passed to toMessageStatus.
                _tmpState = cursor.getString(_cursorIndexOfState)
                val _tmpState_1: MessageStatus?
                _tmpState_1 = holder.toMessageStatus(_tmpState)
                val _item: ChatDraft
                _item =
                    ChatDraft(_tmpRoomId,_tmpId,_tmpConversationId,_tmpBody,_tmpSenderId,_tmpTenantUser,_tmpAttachments_1,_tmpRefId,_tmpDateTime_1,_tmpIsRead,_tmpIsUploadFailed,_tmpState_1)
                add(_item)
            }
        }
    }


    override fun a(state: M1_2): Int? {
        // Without an anchor there is no refresh key.
        val anchor = state.b ?: return null

        // Centres the refresh on the anchor and clamps at 0. With anchor 30 and state.c.d 20 the
        // key is 20, and with anchor 5 it is 0.
        return max(0, anchor - (state.c.d / 2))
    }

    override suspend fun c(params: G1_2): K1_2 {
        return withContext(S8.b_2.w(database)) {
            queryPage(this@MessagePagingSource, params, lastVersion.get())
        }
    }

    companion object {
        fun queryPage(
            source: MessagePagingSource,
            params: G1_2,
            startIndex: Int
        ): K1_2 {
            // The page is loaded before the validity check, so it is only returned if the source
            // is still valid after loading.
            val page = K0.a_2.a(params, source.query, source.database, startIndex, source::convertRows)
            // bring the invalidation tracker up to date before checking whether this source is still valid
            val tracker = source.database.e
            tracker.e()
            tracker.m.run()
            // If the source became invalid, the loaded page is discarded and K0.a_2.a is returned.
            return if (source.a.a) {
                K0.a_2.a
            } else {
                page
            }
        }
    }

}
