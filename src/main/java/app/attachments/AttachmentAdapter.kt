/*
 * Pages a message's attachments as images, taking both Attachments objects and plain values from
 * one mutable list.
 */
package app.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.caltelin.driver.data.models.Attachments
import com.caltelin.driver.databinding.ItemAttachmentBinding

/** A message's attachments, one page each: an attachment or its address. */
class AttachmentAdapter(val items: MutableList<Any>) : RecyclerView.Adapter<AttachmentAdapter.Page>() {
    /**
     * Returns the same list as items, so changes made through either name are seen by the adapter.
     */
    val attachments get() = items

    class Page(val binding: ItemAttachmentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Page(ItemAttachmentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Page, position: Int) {
        val item = items[position]
        // Attachments load from their url; any other item is loaded through its toString(), so a
        // String address loads as itself.
        holder.binding.imgAttachment.load(if (item is Attachments) item.url else item.toString())
    }
}
