/*
 * Submits each PagingData from the view model to the adapter; collectLatest cancels a pending
 * submission when newer data arrives.
 */
package app.chat

import com.caltelin.driver.ui.chat.ChatFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ChatMessageAdapter.observeMessages(fragment: ChatFragment) {
    val viewModel = fragment.chatViewModel
    viewModel.messages.collectLatest { pagingData ->
        submitData(pagingData)
    }
}
