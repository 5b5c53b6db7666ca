/*
 * Fills a list of zone rows. Each row is inflated from one layout, and its first six child
 * TextViews get, in order, the zone's name, four booking counts and its driver count.
 */
package zones

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.ZoneModel
import com.caltelin.driver.R

/** The zone overview's rows: each zone's name, its bookings now, within 15, 30 and 60 minutes, and its drivers. */
class BidAdapter : RecyclerView.Adapter<BidAdapter.Row>() {
    /** The zones shown; whoever changes them tells the adapter. */
    val items = mutableListOf<ZoneModel>()

    class Row(val root: ViewGroup) : RecyclerView.ViewHolder(root) {
        // Assumes the row layout's direct child at this index is a TextView; otherwise the cast
        // throws.
        fun text(index: Int) = root.getChildAt(index) as TextView
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_zonal_overview, parent, false) as ViewGroup)

    override fun onBindViewHolder(holder: Row, position: Int) {
        val zone = items[position]
        // zone.data needs at least five entries or indexing throws; each value is shown through
        // toString.
        val texts = listOf(zone.areaName, zone.data[0], zone.data[1], zone.data[2], zone.data[4], zone.driverCount)
        texts.forEachIndexed { index, text -> holder.text(index).text = text.toString() }
    }
}
