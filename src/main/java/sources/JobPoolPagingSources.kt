/*
 * Loads pages of pool jobs from the server. JobPoolPages turns a page number into previous and
 * next keys, and each subclass only chooses the endpoint and date range that fill a page. Every
 * refresh restarts at page 1. Any failure becomes an error result instead of a thrown exception.
 */
package sources

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.caltelin.driver.data.models.BiddingTab
import com.caltelin.driver.data.models.JobPoolBid
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import filters.JobFilter

/** Pages of pool jobs, numbered from 1, as [fetch] reads them from the server. */
abstract class JobPoolPages : PagingSource<Int, JobPoolBid>() {
    abstract suspend fun fetch(records: Int, page: Int): List<JobPoolBid>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, JobPoolBid> = try {
        val page = params.key ?: 1
        val jobs = fetch(params.loadSize, page)
        // There is no page before 1, and a short page ends the list. With a load size of 20, page
        // 1 returning 20 jobs gives keys null and 2. Page 3 returning 7 jobs gives keys 2 and
        // null.
        LoadResult.Page(jobs, if (page == 1) null else page - 1, if (jobs.size < params.loadSize) null else page + 1)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    /**
     * Returning null restarts a refresh from page 1 rather than near the visible items.
     */
    override fun getRefreshKey(state: PagingState<Int, JobPoolBid>): Int? = null
}

/** The pool jobs the driver has bid on. */
class BidPagingSource(private val userComponentManager: UserComponentManager, private val errorHandler: ApiErrorHandler) : JobPoolPages() {
    override suspend fun fetch(records: Int, page: Int): List<JobPoolBid> {
        // Always uses today and the next 13 days, with no other range possible.
        val filter = JobFilter.DEFAULT
        return userComponentManager.jobPoolBidRepository.service
            .getBidOfferedJobPool(filter.start.toString(), filter.end.toString(), records, page)
    }
}

/** The pool jobs of the days of [filter]: open ones, or the driver's archived (ARCHIVED) or bid on (SELECTED). */
class JobPoolPagingSource(
    private val userComponentManager: UserComponentManager,
    private val filter: JobFilter,
    private val tab: BiddingTab = BiddingTab.ALL
) : JobPoolPages() {
    override suspend fun fetch(records: Int, page: Int): List<JobPoolBid> {
        val service = userComponentManager.jobPoolBidRepository.service
        val start = filter.start.toString()
        val end = filter.end.toString()
        // The dates go out in LocalDate.toString form, year-month-day.
        return when (tab) {
            BiddingTab.ALL -> service.getAllJobPool(start, end, records, page)
            BiddingTab.ARCHIVED -> service.getArchivedJobPool(start, end, records, page)
            BiddingTab.SELECTED -> service.getBidOfferedJobPool(start, end, records, page)
        }
    }
}

/** The pool jobs added most recently. */
class PollPagingSource(private val userComponentManager: UserComponentManager) : JobPoolPages() {
    override suspend fun fetch(records: Int, page: Int): List<JobPoolBid> =
        userComponentManager.jobPoolBidRepository.service.getRecentJobPool(records, page)
}
