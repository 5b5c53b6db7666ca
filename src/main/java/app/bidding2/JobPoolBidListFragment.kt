/*
 * Shows one job-pool tab, named in the fragment's arguments, as a paged list with a load-state
 * footer, pull-to-refresh, an empty panel and swipe actions. onViewCreated builds the
 * JobBidPagingAdapter, wires the footer and the empty panel to its retry, attaches swipes where
 * the tab allows them, and starts collection through LifecycleBidCollector. Taps reach
 * onItemClicked, which looks the item up and runs the accept dialog. The view models are shared
 * with the host activity.
 */
package app.bidding2

import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.caltelin.driver.R
import com.caltelin.driver.data.models.BiddingTab
import com.caltelin.driver.databinding.FragmentJobBidListBinding
import com.caltelin.driver.network.InvalidBidItemException
import app.logging.AppLogger
import androidx.core.view.isVisible
import androidx.paging.LoadState
import com.caltelin.driver.ui.booking.bid.JobPoolBidViewModel
import com.caltelin.driver.ui.home.AppConfigViewModel
import com.caltelin.driver.ui.home.HomeViewModel
import kotlinx.coroutines.launch

class JobPoolBidListFragment : BaseBindingFragment<FragmentJobBidListBinding>(R.layout.fragment_job_bid_list),
    SwipeRefreshLayout.OnRefreshListener {

    internal val homeViewModel: HomeViewModel by activityViewModels()
    internal val jobPoolBidViewModel: JobPoolBidViewModel by activityViewModels()
    private val appConfigViewModel by activityViewModels<AppConfigViewModel>()

    private val onBidClickListener = BidItemListener(this, 0)
    private val onRetryClickListener = BidItemListener(this, 1)

    private val swipeHandler = BidSwipeHandler(this)

    companion object {
        private const val KEY_BID_TYPE = "job_pool_bid_type"
    }

    /**
     * The spinner is set on here so it shows for the whole reload that refresh() starts.
     */
    override fun onRefresh() {
        binding.srlJobBids.isRefreshing = true
        bidAdapter.refresh()
    }

    /**
     * The function's body is an expression, so it returns Unit. Any exception is logged, wrapped
     * in InvalidBidItemException, and shows the same toast as a bad position.
     */
    internal fun onItemClicked(position: Int) =
        try {
            // A negative position passes this check, but peek then throws and the catch handles
            // it.
            if (position >= bidAdapter.itemCount) {
                showInvalidBidError("Found invalid item position $position")
            } else {
                // peek reads an already loaded item without starting a page load, and it can
                // return null.
                val item = bidAdapter.peek(position)
                if (item != null) {
                    runAction(bidAcceptDialog(item, this, position))
                } else {
                    showInvalidBidError("Item at position $position is null")
                }
            }
        } catch (ex: Exception) {
            AppLogger.error(InvalidBidItemException(ex))
            showToastMessage(getString(R.string.error_invalid_bid_item))
        }

    internal fun currentTab() = bidType

    /**
     * This is read again on every access. A missing or empty argument throws
     * IllegalArgumentException, and a name that matches no BiddingTab makes valueOf throw.
     */
    private val bidType: BiddingTab
        get() {
            val type = requireArguments().getString(KEY_BID_TYPE)
            if (type.isNullOrEmpty()) {
                throw IllegalArgumentException("Job pool type is missing in arguments!")
            }
            return BiddingTab.valueOf(type)
        }

    /**
     * withLoadStateFooter wraps the paging adapter in a ConcatAdapter as its first child. So this
     * only works once onViewCreated has set the adapter.
     */
    internal val bidAdapter
        get() = (binding.rvJobBids.adapter as ConcatAdapter).adapters.first() as JobBidPagingAdapter

    private fun showInvalidBidError(msg: String) {
        AppLogger.error(InvalidBidItemException(msg))
        showToastMessage(getString(R.string.error_invalid_bid_item))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This local shadows the property, and the lambdas below capture this instance.
        val bidAdapter = JobBidPagingAdapter(bidType, onBidClickListener, onRetryClickListener)
        binding.rvJobBids.adapter = bidAdapter.withLoadStateFooter(BidLoadStateAdapter { bidAdapter.retry() })
        binding.srlJobBids.setOnRefreshListener(this)

        // Only three tabs have text here; any other BiddingTab value throws while the view is
        // being created.
        val emptyTitle = when (bidType) {
            BiddingTab.ALL -> getString(R.string.txt_bid_tab_title_all)
            BiddingTab.ARCHIVED -> getString(R.string.txt_bid_tab_title_archived)
            BiddingTab.SELECTED -> getString(R.string.txt_bid_tab_title_shortlisted)
            else -> throw NoWhenBranchMatchedException()
        }
        val emptyMessage = when (bidType) {
            BiddingTab.ALL -> getString(R.string.txt_empty_list_new)
            BiddingTab.ARCHIVED -> getString(R.string.txt_empty_list_archived)
            BiddingTab.SELECTED -> getString(R.string.txt_empty_list_shortlisted)
            else -> throw NoWhenBranchMatchedException()
        }
        val emptyIcon =
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_illustration_empty_bid_list)
        binding.blvEmptyJobList.setErrorTitle(emptyTitle)
        binding.blvEmptyJobList.setErrorSubtitle(emptyMessage)
        binding.blvEmptyJobList.setErrorIcon(emptyIcon)
        binding.blvEmptyJobList.events = { bidAdapter.retry() }
        // The empty panel covers the list while a loaded list has no jobs.
        bidAdapter.addLoadStateListener {
            binding.blvEmptyJobList.isVisible = it.refresh is LoadState.NotLoading && bidAdapter.itemCount == 0
        }

        // The SELECTED tab gets no swipe callback at all.
        if (bidType != BiddingTab.SELECTED) {
            // Left swipe (archive) is enabled on a tab other than ARCHIVED, since the pool always
            // has its ARCHIVED tab; the ARCHIVED tab allows only right swipe.
            val itemTouchMode = if (bidType == BiddingTab.ARCHIVED) {
                ItemTouchHelper.RIGHT
            } else {
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            }

            // Every swipe callback forwards to the one swipeHandler this fragment creates.
            val callback = BidSwipeCallback(requireContext(), itemTouchMode, bidType, swipeHandler)
            ItemTouchHelper(callback).attachToRecyclerView(binding.rvJobBids)
        }

        // The collection runs in the view's lifecycle scope, so it stops when the view is
        // destroyed, even if the fragment itself lives on.
        viewLifecycleOwner.lifecycleScope.launch {
            LifecycleBidCollector(bidAdapter, this@JobPoolBidListFragment).invoke(this)
        }
    }
}
