package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The places found, one row each; a tap hands the place to [listener]. */
class PlacesAdapter(private val listener: (PlaceAddress) -> Unit) :
    ListAdapter<PlaceAddress, PlacesAdapter.Holder>(object : DiffUtil.ItemCallback<PlaceAddress>() {
        override fun areItemsTheSame(oldItem: PlaceAddress, newItem: PlaceAddress) = oldItem.placeId == newItem.placeId
        override fun areContentsTheSame(oldItem: PlaceAddress, newItem: PlaceAddress) = oldItem == newItem
    }) {

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val place = getItem(position)
        holder.view.text = listOf(place.name, place.address).filter { it.isNotEmpty() }.joinToString("\n")
        holder.view.setOnClickListener { listener(place) }
    }
}
