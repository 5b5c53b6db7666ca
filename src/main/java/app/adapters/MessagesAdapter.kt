/*
 * Shows persistent messages as single-TextView pages; each pair's first value is the text, while
 * MessagePageScrollListener reads the second as the time label.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.R

/** The persistent messages, one page each: the text (its time shows outside the list). */
class MessagesAdapter(private val messages: List<Pair<String, String>>, private val kind: Int) :
    RecyclerView.Adapter<MessagesAdapter.Row>() {
    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount() = messages.size

    /**
     * The inflated root is cast to TextView, so the item layout's root must be a TextView or
     * creating a row throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_persistent_message, parent, false) as TextView)

    override fun onBindViewHolder(holder: Row, position: Int) {
        holder.text.text = messages[position].first
    }
}
