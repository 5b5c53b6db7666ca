/*
 * Lists dates as tappable two-line labels, highlights the one at selectedPosition, and reports
 * taps through onDateSelected with the date and its position. selectedPosition lives in the
 * companion object, so every DateAdapter instance shares it. The adapter only reads it, so moving
 * the highlight needs the caller to update it and rebind.
 */
package app.bidding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.TextItemBinding
import com.caltelin.driver.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class DateAdapter(
        val dates : List<Date>,
        val onDateSelected: (date: Date, position: Int) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        companion object {
             /**
              * Starts at 0, so the first date is highlighted until this is changed.
              */
             var selectedPosition = 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return DateViewHolder(TextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), onDateSelected)
        }

        /**
         * Shows the date as day number and weekday on two lines and highlights the selected position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as DateViewHolder
            (dates[position] as Date).also { date ->
                holder.binding.label.run {
                    // Formats a date as, for example, "07 Mon" and turns the space into a line
                    // break. Locale.ENGLISH keeps weekday names in English on any device, and a
                    // formatting failure leaves the label empty.
                    text = try { SimpleDateFormat("dd EEE", Locale.ENGLISH).format(date)?.replace(" ", "\n") } catch (ignored: Exception) { null }
                    isSelected = holder.bindingAdapterPosition == selectedPosition

                    // The selected label gets the medium font and every other label the light one;
                    // setting it in both branches keeps recycled holders from carrying over the
                    // wrong font.
                    if (selectedPosition == holder.bindingAdapterPosition) {
                        typeface = ResourcesCompat.getFont(context, R.font.xo_caps_medium)
                    } else {
                        typeface = ResourcesCompat.getFont(context, R.font.xo_caps_light)
                    }
                    setOnClickListener {
                        // The position is read at click time, so it reflects any moves since the
                        // bind.
                        holder.onDateSelected.invoke(date, holder.bindingAdapterPosition)
                    }
                }
            }
        }

        /**
         * Returns the total number of items in the data set held by the adapter.
         *
         * @return The total number of items in this adapter.
         */
        override fun getItemCount(): Int {
            return dates.size
        }
    }
