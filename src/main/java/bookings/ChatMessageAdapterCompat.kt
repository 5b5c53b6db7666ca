/*
 * Shows bookings in a ListAdapter whose item diffing uses ItemDiffCallback(5), and each row reuses
 * the job-pool bid layout's binding. onCreateViewHolder inflates that layout without attaching it
 * to the parent. onBindViewHolder fills four text fields and the click handler from the booking at
 * that position.
 */
package bookings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.ItemDiffCallback
import app.model.BookingDetails
import com.caltelin.driver.databinding.ItemNewJobPoolBidBinding

/**
 * The upcoming bookings' rows: date, time, pickup and drop-off; a tap goes to [onClick].
 * [onAction] takes a row's action (event, booking); the list gives it none yet, so the row's start
 * button stays hidden.
 */
class ChatMessageAdapterCompat(
    private val onClick: (BookingDetails) -> Unit,
    private val onAction: (Any?, Any?) -> Unit
) : ListAdapter<BookingDetails, ChatMessageAdapterCompat.Holder>(ItemDiffCallback(5)) {

    class Holder(val binding: ItemNewJobPoolBidBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemNewJobPoolBidBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val booking = getItem(position)
        with(holder.binding) {
            lblBidDate.text = booking.date
            lblBidTime.text = booking.time
            lblJobBidPickupAddress.text = booking.destination
            lblJobBidDropAddress.text = booking.notes
            // Hidden on every bind, so a reused row never shows the button.
            btnStartBooking.visibility = View.GONE
            // Each bind sets a new listener that captures this row's booking, replacing the one
            // from the item the row showed before.
            root.setOnClickListener { onClick(booking) }
        }
    }
}
