/*
 * Lists quick messages with ListAdapter's background diffing, giving each row a send and a delete
 * callback that report the row's current position.
 */
package app.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.data.models.QuickMessages
import com.caltelin.driver.databinding.ItemQuickMessageBinding

/** A quick message's row: [onItemSelected] sends it, [onItemDeleted] deletes it. */
class QuickMessageViewHolder<T>(
    val binding: ItemQuickMessageBinding,
    val onItemSelected: (T) -> Unit,
    val onItemDeleted: (T) -> Unit,
) : RecyclerView.ViewHolder(binding.root)

/** The driver's quick messages; a tap sends one ([onSend]), its delete button deletes it ([onDelete]). */
@Suppress("UNCHECKED_CAST")
class QuickMessagesAdapter(
    private val onSend: (QuickMessages, Int) -> Unit,
    private val onDelete: (QuickMessages, Int) -> Unit,
) : ListAdapter<QuickMessages, QuickMessageViewHolder<Any>>(object : DiffUtil.ItemCallback<QuickMessages>() {
    /**
     * Rows match by id, so an edited message updates its row in place; equals decides whether that
     * row is bound again.
     */
    override fun areItemsTheSame(oldItem: QuickMessages, newItem: QuickMessages) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: QuickMessages, newItem: QuickMessages) = oldItem == newItem
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickMessageViewHolder<Any> {
        // The callbacks read holder, which is assigned right after they are created and before any
        // can run, so lateinit lets them refer to the holder they belong to.
        lateinit var holder: QuickMessageViewHolder<Any>
        holder = QuickMessageViewHolder(
            ItemQuickMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            { onSend(it as QuickMessages, holder.bindingAdapterPosition) },
            { onDelete(it as QuickMessages, holder.bindingAdapterPosition) },
        )
        return holder
    }

    override fun onBindViewHolder(holder: QuickMessageViewHolder<Any>, position: Int) {
        holder.binding.txtQuickMessage.text = getItem(position).body
        // Both listeners are replaced on each bind, with the list and the bound position as they
        // are at that moment.
        holder.binding.root.setOnClickListener(MessageClickListener(holder, currentList, position, 0))
        holder.binding.btnDeleteQuickMessage.setOnClickListener(MessageClickListener(holder, currentList, position, 1))
    }
}
