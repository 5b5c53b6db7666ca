/*
 * Shows one paging load-state snapshot on the chat screen and, once a refresh settles, reports
 * seen messages over the socket. The mediator's append state drives the retry button and the
 * append spinner, and the spinner also depends on the last visible position. A NotLoading refresh
 * emits MARK_MESSAGES_SEEN with the view model's message IDs and then clears them.
 */
package app.chat

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.time.DateTime
import app.time.DateTimeFormat
import app.logging.AppLogger
import com.caltelin.driver.data.models.ConversationDetail
import com.caltelin.driver.services.SocketManager
import com.caltelin.driver.ui.chat.ChatFragment
import com.caltelin.driver.ui.chat.ChatViewModel
import org.json.JSONObject

internal fun updateLoadStates(loadStates: CombinedLoadStates, adapter: ChatMessageAdapter, fragment: ChatFragment, recyclerView: RecyclerView.LayoutManager) {
    val appLogger = AppLogger.instance
    appLogger.log("loadStates:$loadStates")
    fragment.binding.reactiveLayout.bindLoadStates(loadStates, adapter)
    val btnRetry: View = fragment.binding.retryButtonAppend
    // Visibility 0 is View.VISIBLE and 8 is View.GONE. A null mediator counts as not failed, so
    // the retry button is hidden.
    if (loadStates.mediator?.append is LoadState.Error) {
        if (btnRetry.visibility != 0) {
            btnRetry.visibility = 0
        }
    } else if (btnRetry.visibility != 8) {
        btnRetry.visibility = 8
    }
    val position: Int = ChatFragment.lastVisiblePosition(recyclerView)
    val progressBar: View = fragment.binding.progressBarAppend
    // The spinner shows only while an append is loading and the last visible position is neither
    // -1 nor 0. For example, position 0 with an append in flight keeps it hidden.
    if (loadStates.mediator?.append is LoadState.Loading && position != -1 && position != 0) {
        if (progressBar.visibility != 0) {
            progressBar.visibility = 0
        }
    } else if (progressBar.visibility != 8) {
        progressBar.visibility = 8
    }
    if (loadStates.refresh is LoadState.NotLoading) {
        val viewModel: ChatViewModel = fragment.chatViewModel
        val firstId: String? = viewModel.firstMessageId
        val str: String? = null
        // An empty or null first ID falls back to the last ID, so the payload never pairs a null
        // first ID with a non-null last ID.
        if (firstId == null || firstId.length == 0) {
            viewModel.firstMessageId = viewModel.lastMessageId
        }
        val data: ConversationDetail? = viewModel.conversationDetail
        val pairArr = arrayOf<Pair<String, String?>>(
            Pair("conversationId", data?.id),
            Pair("firstMessageId", viewModel.firstMessageId),
            Pair("lastMessageId", viewModel.lastMessageId),
            Pair("participantId", viewModel.participantId),
            Pair("timestamp", DateTimeFormat.TIMESTAMP.format(DateTime.now()))
        )
        val obj = JSONObject(pairArr.toMap())
        val manager: SocketManager = viewModel.repository.socketManager
        if (manager.isConnected()) {
            manager.socket?.emit("MARK_MESSAGES_SEEN", obj)
        } else {
            appLogger.log("socket connection error")
        }
        // Both IDs are cleared even when the socket was down and nothing was sent.
        viewModel.firstMessageId = str
        viewModel.lastMessageId = str
    }
}
