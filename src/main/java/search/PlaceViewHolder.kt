/*
 * Holds one row's data binding and the selection callback the adapter calls when the row is
 * tapped.
 */
package search

import androidx.recyclerview.widget.RecyclerView
import app.model.UiModel
import databinding.ItemSearchPlaceBinding

class PlaceViewHolder(
    val binding: ItemSearchPlaceBinding,
    val onPlaceSelected: (UiModel) -> Unit
) : RecyclerView.ViewHolder(binding.root)
