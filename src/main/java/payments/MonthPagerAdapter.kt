/*
 * Shows last year and this year as selectable chips, with this year chosen first. A tap moves the
 * choice, redraws every chip and reports the signed distance from the old choice. Going from this
 * year to last year reports -1, and going back reports +1. Tapping the chosen chip reports
 * nothing.
 */
package payments

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.threeten.bp.Year

/**
 * The year chips of the weekly statements (last year and this one, as the older list offers): a tap
 * reports how many years the chosen chip lies from the chosen one before it.
 */
class MonthPagerAdapter(private val onYearOffset: (Long) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val years = Year.now().value.let { listOf(it - 1, it) }
    private var chosen = years.lastIndex

    override fun getItemCount() = years.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 12, 24, 12) }) {}

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = years[position].toString()
        holder.itemView.isSelected = position == chosen
        holder.itemView.setOnClickListener {
            val offset = (holder.bindingAdapterPosition - chosen).toLong()
            chosen = holder.bindingAdapterPosition
            // Redraws every chip so the old one loses its highlight before the offset is reported.
            notifyDataSetChanged()
            if (offset != 0L) onYearOffset(offset)
        }
    }
}
