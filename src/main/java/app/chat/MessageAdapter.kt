package app.chat

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ChatMessageBinding

/**
 * View holder for a single chat message row, with callbacks for selecting it and for retrying a
 * send.
 */
class MessageAdapter(
    val binding: ChatMessageBinding,
    val itemSelectedListener: (message: ChatMessage) -> Unit,
    val sendRetryClickedListener: (chat: ChatMessage) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Exposed as a static field so Java code can read it without going through the companion.
         */
        @JvmField
        val MESSAGE_TYPE_LEFT = 0
    }
}
