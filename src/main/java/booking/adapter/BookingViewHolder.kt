/*
 * Holds one inflated booking row together with the callback that the row reports its clicks to.
 */
package booking.adapter

import androidx.recyclerview.widget.RecyclerView
import app.model.BookingDetails
import app.ui.binding2.OfferDetailBinding

class BookingViewHolder(
    val binding: OfferDetailBinding,
    val listener: (BookingDetails) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val viewType = 0
    }
}
