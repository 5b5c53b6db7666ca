/*
 * Shows UiModel places in a RecyclerView, using DIFF_CALLBACK to diff each list given to
 * submitList, and passes the tapped item to onPlaceSelected through the view holder.
 */
package search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.chat.ItemDiffCallback
import app.model.UiModel
import databinding.ItemSearchPlaceBinding

class PlaceListAdapter(private val onPlaceSelected: (UiModel) -> Unit) :
    ListAdapter<UiModel, PlaceViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: PlaceViewHolder, index: Int) {
        getItem(index)?.let { item ->
            holder.binding.item = item
            // The listener captures this row's item, so rebinding a recycled holder replaces the
            // listener with one for the new item.
            holder.binding.root.setOnClickListener {
                holder.onPlaceSelected(item)
            }
            // Applies the new item at once, so a recycled row does not show the previous item's
            // data for a frame.
            holder.binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, index: Int): PlaceViewHolder {
        return PlaceViewHolder(ItemSearchPlaceBinding.inflate(LayoutInflater.from(parent.context), parent, false), onPlaceSelected)
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK: ItemDiffCallback<UiModel> = ItemDiffCallback<UiModel>(1)
    }
}
