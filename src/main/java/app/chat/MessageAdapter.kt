/*
 * Holds one chat row's binding and two callbacks, one receiving a nullable attachment list and one
 * receiving a Message.
 */
package app.chat

import androidx.recyclerview.widget.RecyclerView
import app.model.Message
import com.caltelin.driver.data.models.Attachments
import com.caltelin.driver.databinding.ChatMessageBinding

class MessageAdapter(
    val binding: ChatMessageBinding,
    val itemSelectedListener: (attachments: List<Attachments>?) -> Unit,
    val sendRetryClickedListener: (chat: Message) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        @JvmField
        val MESSAGE_TYPE_LEFT = 0
    }
}
