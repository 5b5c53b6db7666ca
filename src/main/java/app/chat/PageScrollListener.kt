/*
 * Keeps the attachment preview dialog's page counter in step with the list's scroll position, and
 * updates it only when scrolling stops.
 */
package app.chat

import com.caltelin.driver.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PageScrollListener(
    val fragment: AttachmentPreviewDialog,
    val layoutManager: LinearLayoutManager,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Positions start at 0, so a first visible item at 2 shows as page 3 out of the
            // attachment count.
            val pageNumber = layoutManager.findFirstVisibleItemPosition() + 1
            fragment.binding!!.thirdView.text = "${fragment.activityContext.getString(R.string.s_page_2)}$pageNumber/${fragment.adapter?.attachments?.size}"
        }
    }
}
