/*
 * Routes a two-argument callback by type. With type 0 it moves the shared DateAdapter selection to
 * the picked position, redraws both affected rows, and applies a one-day JobFilter built from the
 * picked Date to the currently selected tab. Otherwise, only for the submit-bid request key, it
 * reads the amount, bid type and booking id from the Bundle and launches BidPlacementCoroutine in
 * the view model's scope.
 */
package app.bidding2

import android.os.Bundle
import filters.JobFilter
import org.threeten.bp.LocalDate
import com.caltelin.driver.data.models.BiddingTab
import com.caltelin.driver.ui.booking.bid.JobPoolBidFragment
import java.util.Calendar
import java.util.Date
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Fragment callbacks: type 0 handles a picked date, any other type handles fragment results.
 */
internal class BidCallbacks(
    private val v: JobPoolBidFragment,
    private val type: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (type) {
            0 -> {
                val date = p1 as Date
                val pos = (p2 as Number).toInt()
                val ds = v.adapter
                // The previous index is kept before being overwritten so that both the old and the
                // new row get redrawn.
                val o = DateAdapter.selectedPosition
                DateAdapter.selectedPosition = pos
                ds.notifyItemChanged(o)
                ds.notifyItemChanged(pos)
                val tk = v.tabs[v.binding.tabLayout.selectedTabPosition]
                // The picked day is used as both start and end of the range
                val startCalendar = Calendar.getInstance()
                startCalendar.time = date
                // Calendar.MONTH is zero-based, so a March date reads 2 and becomes month 3.
                val start = LocalDate.of(
                    startCalendar.get(Calendar.YEAR),
                    startCalendar.get(Calendar.MONTH) + 1,
                    startCalendar.get(Calendar.DAY_OF_MONTH)
                )
                val endCalendar = Calendar.getInstance()
                endCalendar.time = date
                val end = LocalDate.of(
                    endCalendar.get(Calendar.YEAR),
                    endCalendar.get(Calendar.MONTH) + 1,
                    endCalendar.get(Calendar.DAY_OF_MONTH)
                )
                v.applyDateRange(tk, JobFilter(start, end))
            }

            else -> {
                val rk = p1 as String
                val b = p2 as Bundle
                if (rk == "com.caltelin.driver.REQUEST_KEY_SUBMIT_AUCTION_BID") {
                    val amt = b.getDouble("entered_bid_amount")
                    val str = b.getString("bid_type")
                    // A missing bid_type becomes an empty string, and valueOf throws
                    // IllegalArgumentException for that or for any name not in BiddingTab.
                    val bidType  = BiddingTab.valueOf(str.orEmpty())
                    val bd = b.getString("bid_booking_id").orEmpty()
                    val viewModel = v.viewModel
                    viewModel.viewModelScope.launch(block = BidPlacementCoroutine(bidType, viewModel, amt,bd))
                }
            }
        }
    }
}
