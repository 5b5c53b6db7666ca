/*
 * Shows booking rows in a RecyclerView. The adapter inflates one OfferDetailBinding per row and
 * gives each holder the click callback passed to the constructor. On bind, it fills the row from
 * the BookingDetails at that position.
 */
package booking.adapter

import com.caltelin.driver.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.chat.ItemDiffCallback
import app.model.BookingDetails
import app.ui.binding2.OfferDetailBinding

class BookingAdapter(
    private val listener: (BookingDetails) -> Unit
) : ListAdapter<BookingDetails, BookingViewHolder>(ItemDiffCallback(5)) {

    override fun onBindViewHolder(holder: BookingViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            val binding = holder.binding
            binding.setBooking(item)
            val date = binding.backButton
            if (date.visibility != View.GONE) {
                date.visibility = View.GONE
            }
            val details = item.notes
            binding.noteText.text = details
            val view = binding.root
            val context = view.context
            // The title is the history_price text, a space, then the price with two decimals: 12.5
            // gives "<label> 12.50". The decimal separator comes from the default locale.
            var dest = context.getString(R.string.history_price)
            val string = String.format("%.2f", item.price)
            dest = "$dest $string"

            binding.titleText.text = dest
            // This is set again on every bind, so a recycled row reports the item it now shows.
            view.setOnClickListener { holder.listener.invoke(item) }
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BookingViewHolder {
        val type = BookingViewHolder.viewType
        val listener = this.listener
        val binding: OfferDetailBinding = OfferDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BookingViewHolder(binding, listener)
    }
}
