/*
 * Updates the message time label from the pair list shared with MessagesAdapter whenever paging
 * stops.
 */
package app.dialogs

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.R

/** Once the message pager settles, shows the time of the message on screen. */
class MessagePageScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val fragment: Fragment,
    private val messages: List<Pair<String, String>>
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The first visible page indexes messages, whose second value is the time.
            val position = layoutManager.findFirstVisibleItemPosition()
            // A missing fragment view or label leaves nothing to update.
            fragment.view?.findViewById<TextView>(R.id.lbl_message_time)?.text = messages[position].second
        }
    }
}
