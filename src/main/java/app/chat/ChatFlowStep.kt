/*
 * Adapts a paging flow of drafts into a flow of chat items. Each page is mapped through
 * buildMessageItem, using the participants state fixed at construction. The page is then filtered
 * by the view model's shouldShowMessage and re-emitted to the downstream collector.
 */
package app.chat

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import app.di.UiState
import app.model.ChatDraft
import app.model.ChatItem
import com.caltelin.driver.ui.chat.ChatViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each page of [ChatDraft]s into chat items and passes the result on to [collector].
 */
class ChatFlowStep(
    private val collector: FlowCollector<PagingData<ChatItem>>,
    private val state: UiState,
    private val viewModel: ChatViewModel,
) : FlowCollector<PagingData<ChatDraft>> {

    override suspend fun emit(value: PagingData<ChatDraft>) {
        collector.emit(
            value.map {
                buildMessageItem(
                    chatDraft = it,
                    participantsState = state,
                    viewModel = viewModel
                )
            }.filter { viewModel.shouldShowMessage(it) }
        )
    }
}
