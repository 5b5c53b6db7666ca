/*
 * Shows one chip per month in [months] and highlights the one equal to the shared selectedMonth. A
 * tap hands its month to onMonth and then redraws all chips. Any change onMonth makes to
 * selectedMonth therefore shows at once; the tap itself does not change it here.
 */
package payments

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.threeten.bp.Month
import org.threeten.bp.format.TextStyle
import java.util.Locale

/** The month strip of the weekly statements: one chip per month of the shown year, the chosen one selected. */
class YearMonthAdapter(private val onMonth: (Month) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list does not redraw; the caller must notify the adapter.
     */
    var months: List<Month> = emptyList()

    override fun getItemCount() = months.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 12, 24, 12) }) {}

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val month = months[position]
        (holder.itemView as TextView).text = month.getDisplayName(TextStyle.SHORT, Locale.getDefault())
        holder.itemView.isSelected = month == selectedMonth
        holder.itemView.setOnClickListener {
            onMonth(month)
            notifyDataSetChanged()
        }
    }

    /**
     * Holds one value for every instance of this adapter, and it outlives any single adapter.
     */
    companion object {
        /** The month whose statements show. */
        var selectedMonth: Month = Month.JANUARY
    }
}
