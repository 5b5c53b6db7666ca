/*
 * Builds the job-pool bid list: a paging adapter that renders JobPoolBidModel pages handed to it
 * through BidCollector, a retry footer, and function factories that JobPoolBidListFragment wires
 * to its rows, swipes and lifecycle. Taps and swipes read rows with peek and act through the
 * fragment's navigation controller or view model. While the list shows, BidLifecycleCollector
 * starts the tab loader and the outcome collector side by side in the caller's scope.
 */
package app.bidding2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.chat.ItemDiffCallback
import app.listener.ActionListener
import com.caltelin.driver.R
import com.caltelin.driver.data.models.BiddingTab
import com.caltelin.driver.data.models.JobPoolBid
import com.caltelin.driver.data.models.JobPoolBidModel
import com.caltelin.driver.databinding.ItemNewJobPoolBidBinding
import com.caltelin.driver.ui.booking.bid.JobPoolBidViewModel
import com.google.android.gms.maps.model.LatLng
import filters.JobFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import sources.JobPoolPagingSource

/** Takes each page of a bid list as it comes. */
fun interface BidCollector {
    /**
     * The adapter below implements this, so code that loads a tab depends only on this one method.
     */
    suspend fun collect(data: PagingData<JobPoolBidModel>)
}

/** The rows of one pool list ([bidType]); a row's tap goes to [onClick], a failed page's retry to [onRetry]. */
class JobBidPagingAdapter(
    val bidType: BiddingTab,
    private val onClick: (Int) -> Unit,
    private val onRetry: (Int) -> Unit
) : PagingDataAdapter<JobPoolBidModel, JobBidPagingAdapter.Holder>(ItemDiffCallback(6)), BidCollector {

    class Holder(val binding: ItemNewJobPoolBidBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * submitData suspends while this page generation is displayed, so collect returns only when it
     * is replaced or the calling coroutine is cancelled.
     */
    override suspend fun collect(data: PagingData<JobPoolBidModel>) = submitData(data)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemNewJobPoolBidBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * Null means a placeholder or an item without details; the row is then left unbound.
         */
        val job = getItem(position)?.details ?: return
        with(holder.binding) {
            lblBidDate.text = job.date
            lblBidTime.text = job.time
            // Formats in the default locale, so 12.5 becomes 12.50, or 12,50 where the comma is
            // the decimal separator.
            lblBidAmount.text = "%.2f".format(job.price)
            lblJobBidPickupAddress.text = job.destination
            lblJobBidDropAddress.text = job.notes
            // The start-booking button never shows in this list.
            btnStartBooking.visibility = android.view.View.GONE
            // Reads the position at tap time rather than bind time, so rows shifted by later
            // inserts report where they are now.
            root.setOnClickListener { onClick(holder.bindingAdapterPosition) }
        }
    }
}

/** The footer of a list: a retry button once a page has failed. */
class BidLoadStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<RecyclerView.ViewHolder>() {
    /**
     * Each footer is a plain Button made in code, whose tap calls retry.
     */
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) =
        object : RecyclerView.ViewHolder(Button(parent.context).apply {
            setText(R.string.try_again)
            setOnClickListener { retry() }
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        // LoadStateAdapter shows the footer while loading or after an error by default; it is
        // tappable only in the error case.
        holder.itemView.isEnabled = loadState is LoadState.Error
    }
}

/** A list's row taps: 0 opens the job's detail, 1 retries the list. */
internal fun BidItemListener(fragment: JobPoolBidListFragment, type: Int): (Int) -> Unit = { position ->
    if (type == 0) {
        // The detail page is a destination of the graph only once JobBidBookingDetailFragment is in.
        val navController = fragment.findNavController()
        // peek reads the loaded item without asking for more pages; a null item navigates nowhere,
        // and the detail receives the job and the tab it was opened from.
        if (navController.graph.findNode(R.id.jobBidBookingDetailFragment) != null) fragment.bidAdapter.peek(position)?.let { job ->
            navController.navigate(
                R.id.jobBidBookingDetailFragment,
                bundleOf("jobPoolBid" to job, "bidCategory" to fragment.currentTab())
            )
        }
    } else {
        // Any type other than 0 retries the adapter's failed page loads instead of opening a row.
        fragment.bidAdapter.retry()
    }
}

/** A swiped row: right asks to bid on the job, left archives it. */
internal fun BidSwipeHandler(fragment: JobPoolBidListFragment) = ActionListener { position, direction ->
    if (direction == ItemTouchHelper.RIGHT) {
        fragment.onItemClicked(position)
    } else {
        val job = fragment.bidAdapter.peek(position)
        val viewModel = fragment.jobPoolBidViewModel
        // Launched in the view model's scope, so the archive call outlives the fragment's view and
        // stops only when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.archive(job?.details?.id) }
    }
}

/** While the list shows: its tab's pages into [collector], and the bids' outcomes. */
internal fun BidLifecycleCollector(collector: BidCollector, fragment: JobPoolBidListFragment): suspend CoroutineScope.() -> Unit = {
    launch(block = BidTabLoader(collector, fragment))
    launch(block = BidPoolFlowCollector(fragment))
}

/** A bid's outcome, shown once, by the list of the tab it was made from. */
internal fun BidPoolCollector(fragment: JobPoolBidListFragment): suspend (Any) -> Unit = { event ->
    val outcome = (event as events.Event<*>).peekContent() as Pair<*, *>
    if (outcome.first == fragment.currentTab() && event.getContentIfNotHandled() != null) {
        // The tab is compared first, so getContentIfNotHandled runs only in the matching tab's
        // list and other lists leave the event untouched; second equal to true picks the success
        // text, anything else, null included, the failure text.
        fragment.showToastMessage(fragment.getString(if (outcome.second == true) R.string.bid_placed_successfully else R.string.bid_failed_failed_to_place_bid))
    }
}

/**
 * The open jobs' pages, over the days the ALL tab lists; [latLng] is the driver's place, which
 * the server's all-jobs list does not take.
 */
internal fun BidSourceFactory(viewModel: JobPoolBidViewModel, latLng: LatLng?): () -> JobPoolPagingSource = {
    JobPoolPagingSource(viewModel.userComponentManager, viewModel.mutableFilterState.value as JobFilter, BiddingTab.ALL)
        .also { viewModel.dateDisposable = it }
}

/** [bids] as the lists show them. */
internal fun BidRangeMapper(bids: Flow<PagingData<JobPoolBid>>, viewModel: JobPoolBidViewModel, key: Int): Flow<PagingData<JobPoolBidModel>> =
    flow { bids.collect(BidFlowCollector(this, viewModel, key)) }
