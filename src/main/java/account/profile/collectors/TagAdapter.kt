/*
 * Lists Tag items, diffing each submitted list with the given callback and filling each row
 * through data binding.
 */
package account.profile.collectors

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.chat.ItemDiffCallback
import com.caltelin.driver.BR
import com.caltelin.driver.R
import com.caltelin.driver.data.models.Tag

class TagAdapter(diffCallback: DiffUtil.ItemCallback<Tag>) : ListAdapter<Tag, TagViewHolder>(diffCallback) {
    companion object {
        @JvmField
        val DIFF_CALLBACK = ItemDiffCallback<Tag>(4)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TagViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_tag, parent, false))

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        getItem(position)?.let {
            holder.binding.setVariable(BR.tag, it)
            // Applies the binding now rather than on the next frame, so a recycled row does not
            // briefly show its previous tag.
            holder.binding.executePendingBindings()
        }
    }
}
