package app.chat

import android.os.CancellationSignal
import app.dao.ChatDaoQuery
import app.model.ChatDraft
import com.caltelin.driver.ui.chat.ChatViewModel

internal suspend fun insertDriverChatCoroutine(chat: ChatDraft, viewModel: ChatViewModel) {
    try {
        val dao = viewModel.chatDao
        val refId = chat.refId ?: ""
        // A blank or null refId skips the lookup and inserts the draft directly.
        if (refId.length <= 0) {
            S7.y_2.k(dao.database as H0.q_2, ChatDaoQuery(dao, 3, chat))
            return
        }
        val query = V4.b_2.c(1, "SELECT * FROM driver_chat WHERE refId = ?")
        query.l(1, refId)
        // An existing row with the same refId is deleted first, so the insert below replaces it
        // rather than duplicating it.
        if ((S7.y_2.j(dao.database as H0.q_2, CancellationSignal(), ChatDaoQuery(dao, 1, query)) as ChatDraft?) != null) {
            S7.y_2.k(dao.database as H0.q_2, ChatDaoQuery(dao, 0, refId))
        }
        val rowId = S7.y_2.k(dao.database as H0.q_2, ChatDaoQuery(dao, 3, chat))
        f9.c_2.a.e("insertResult:" + (rowId as Number).toLong())
    } catch (e: Exception) {
        f9.c_2.a.c(e)
    }
}
