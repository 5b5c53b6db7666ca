/*
 * Holds an inflated text item, using its label as the row view, together with the date selection
 * callback.
 */
package app.bidding2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.TextItemBinding
import java.util.Date

internal class DateViewHolder(val binding: TextItemBinding, val onDateSelected: (date: Date, position: Int) -> Unit) :
    RecyclerView.ViewHolder(binding.label) {
        companion object {
             const val defaultPosition = 0
        }
}
