/*
 * Reacts to a tap on a chat message control: action 0 retries sending the message, and any other
 * action hands the message's attachments to the item-selected callback.
 */
package app.chat

import android.view.View
import app.model.Message

class ActionClickListener(val holder: MessageAdapter, val message: Message, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val binding = holder.binding
                // The row switches to its sending state before the retry callback runs.
                binding.retryButton.visibility = View.GONE
                binding.sendingProgress.visibility = View.VISIBLE
                holder.sendRetryClickedListener(message)
                return
            }
            else -> {
                holder.itemSelectedListener(message.attachments)
                return
            }
        }
    }
}
