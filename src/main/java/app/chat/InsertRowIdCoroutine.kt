package app.chat

import app.dao.ChatDaoQuery
import app.model.ChatDraft
import com.caltelin.driver.ui.chat.ChatViewModel

/**
 * Inserts the draft unconditionally, with no refId check, and only logs the new row id.
 */
internal suspend fun insertRowIdCoroutine(viewModel: ChatViewModel, chat: ChatDraft) {
    val dao = viewModel.chatDao
    val rowId = (S7.y_2.k(dao.database as H0.q_2, ChatDaoQuery(dao, 3, chat)) as Number).toLong()

    f9.c_2.a.e("new rowId:" + rowId)
}
