package app.chat

import app.data.ConversationAction
import app.database.runInDatabase
import com.caltelin.driver.ui.chat.ChatViewModel

/**
 * Runs ConversationAction with operation 1 inside the database scope of the view model's dao.
 */
suspend fun chatRetryJob(viewModel: ChatViewModel, conversationId: String) {
    val dao = viewModel.dao
    // The last argument selects which operation ConversationAction runs
    runInDatabase(dao.database, ConversationAction(dao, conversationId, 1))
}
