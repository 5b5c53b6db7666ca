/*
 * Renders chat pages in three row kinds: getItemViewType picks the kind from the item,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts the item by holder
 * type, so the three must stay in step. Sender messages use ChatMessageBinding with send state and
 * retry; other messages use ItemChatBinding with the sender's name; everything else is a plain
 * TextView separator.
 */
package app.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.model.ChatItem
import app.model.Message
import app.model.MessageStatus
import app.model.MessageType
import app.model.Separator
import com.caltelin.driver.databinding.ChatMessageBinding
import com.caltelin.driver.databinding.ItemChatBinding

/**
 * The chat's rows, a page at a time: the driver's own messages (with their send's progress or
 * retry), received ones, and separators. [onAttachmentsSelected] gets a row's attachments,
 * [onSendRetry] a failed message.
 */
@Suppress("UNCHECKED_CAST")
class ChatMessageAdapter(
    private val onAttachmentsSelected: (Any?) -> Unit,
    private val onSendRetry: (Any?) -> Unit,
) : PagingDataAdapter<ChatItem, RecyclerView.ViewHolder>(ItemDiffCallback<ChatItem>(0)) {

    private class SeparatorHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * A null item, an unloaded placeholder, is not a Message, so it gets the separator type and
     * binding then skips it.
     */
    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        is Message -> if (item.type == MessageType.SENDER) SENT else MessageViewHolder.DEFAULT_VIEW_TYPE
        else -> SEPARATOR
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            SENT -> MessageAdapter(ChatMessageBinding.inflate(inflater, parent, false), onAttachmentsSelected, onSendRetry)
            // Separators are bare TextViews made in code, not inflated.
            SEPARATOR -> SeparatorHolder(TextView(parent.context))
            else -> MessageViewHolder(ItemChatBinding.inflate(inflater, parent, false), onAttachmentsSelected)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholders stay unbound until their page loads and the row is bound again.
        val item = getItem(position) ?: return
        when (holder) {
            is MessageAdapter -> (item as Message).let { message ->
                holder.binding.txtMessage.text = message.text
                holder.binding.txtTime.text = message.time
                // A failed message shows retry and never the progress, even while its status is
                // still SENDING.
                holder.binding.retryButton.visibility = if (message.isFailed) View.VISIBLE else View.GONE
                holder.binding.sendingProgress.visibility =
                    if (!message.isFailed && message.messageStatus == MessageStatus.SENDING) View.VISIBLE else View.GONE
                holder.binding.retryButton.setOnClickListener(ActionClickListener(holder, message, 0))
                // Reset on every bind, and null when there are no attachments, so a recycled
                // holder never keeps a previous message's tap.
                holder.binding.messageBubble.setOnClickListener(
                    if (message.attachments.isNullOrEmpty()) null else ActionClickListener(holder, message, 1)
                )
            }
            is MessageViewHolder -> (item as Message).let { message ->
                holder.binding.txtName.text = message.name
                holder.binding.txtMessage.text = message.text
                holder.binding.txtTime.text = message.time
                holder.binding.messageBubble.setOnClickListener(
                    if (message.attachments.isNullOrEmpty()) null else View.OnClickListener { holder.onItemSelectedListener(message.attachments) }
                )
            }
            is SeparatorHolder -> holder.text.text = (item as Separator).title
        }
    }

    private companion object {
        /**
         * Sender rows use 1 and separators 2; other messages use MessageViewHolder's own type.
         */
        const val SENT = 1
        const val SEPARATOR = 2
    }
}
