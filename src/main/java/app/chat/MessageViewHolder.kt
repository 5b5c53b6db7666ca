/*
 * Keeps an ItemChatBinding and a selection callback for one RecyclerView row, with 0 as the
 * default view type.
 */
package app.chat

import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.databinding.ItemChatBinding

class MessageViewHolder(val binding: ItemChatBinding, val onItemSelectedListener: (Any) -> Unit) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        val DEFAULT_VIEW_TYPE = 0
    }
}
