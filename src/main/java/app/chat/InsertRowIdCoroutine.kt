/*
 * Runs the kind 3 ChatDaoQuery write for a draft inside a Room transaction and logs the returned
 * row id. Exceptions are not caught here.
 */
package app.chat

import androidx.room.CoroutinesRoom
import app.dao.ChatDaoQuery
import app.model.ChatDraft
import com.caltelin.driver.ui.chat.ChatViewModel
import timber.log.Timber

internal suspend fun insertRowIdCoroutine(viewModel: ChatViewModel, chat: ChatDraft) {
    val dao = viewModel.chatDao
    val rowId = (CoroutinesRoom.execute(dao.database, true, ChatDaoQuery(dao, 3, chat)) as Number).toLong()

    Timber.e("new rowId:" + rowId)
}
