/*
 * Feeds the job-pool and bidding screens with paged job lists, one per tab, and reports bid
 * outcomes. Each tab's date range lives in its own state flow, and flatMapLatest turns every new
 * range into a fresh Pager whose factory records the paging source it creates in a field. A
 * successful bid, an archive or an explicit refresh invalidates those recorded sources, so each
 * collected list reloads. Bid results go out through a shared flow as one-off events, separate
 * from the lists.
 */
package com.caltelin.driver.ui.booking.bid

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import com.caltelin.driver.data.models.BiddingTab
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import app.di.UiState
import events.toEvent
import filters.JobFilter
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import app.bidding2.bidPoolLoader
import kotlinx.coroutines.flow.map
import sources.BidPagingSource
import sources.JobPoolPagingSource
import sources.PollPagingSource

class JobPoolBidViewModel @Inject constructor(
    val application: Application,
    internal val userComponentManager: UserComponentManager,
    internal val apiErrorHandler: ApiErrorHandler
) : ViewModel() {

    /**
     * Each of these fields holds the newest paging source of one list, set by that list's Pager
     * factory. It stays null until the list is first collected, and invalidating it makes the
     * Pager build a replacement.
     */
    internal var bidDisposable: BidPagingSource? = null

    internal var pollDisposable: PollPagingSource? = null

    internal var dateDisposable: JobPoolPagingSource? = null

    internal var timeDisposable: JobPoolPagingSource? = null

    internal var refreshDisposable: JobPoolPagingSource? = null

    // Today and the following 13 days
    val dates: List<Date> = buildList {
        for (i in 0 until 14) {
            // A fresh Calendar for each day keeps the current time of day, so with i = 3 the entry
            // is three days from now at this moment's clock time, not at midnight.
            val d = Calendar.getInstance()
            d.add(Calendar.DAY_OF_MONTH, i)
            add(d.time)
        }
    }

    internal val mutableDateSelection = MutableSharedFlow<UiState>()

    val dateSelection = mutableDateSelection.asSharedFlow()

    internal val mutableTimeSelection = MutableSharedFlow<UiState>()

    val timeSelection = mutableTimeSelection.asSharedFlow()

    /**
     * With no replay, an emitted bid result reaches only the collectors active at that moment; if
     * there are none, it is dropped.
     */
    internal val mutableBidding = MutableSharedFlow<Any>()

    val bidding = mutableBidding.asSharedFlow()

    /**
     * Only this list is cached in the ViewModel's scope, so its pages survive a new collector.
     * Each job is turned into a bid item using the application context.
     */
    val pagedBids = Pager(PagingConfig(pageSize = 15, enablePlaceholders = false)) {
        BidPagingSource(userComponentManager, apiErrorHandler).also { bidDisposable = it }
    }.flow
        .map { pagingData -> pagingData.map { job -> job.toBidItem(application) } }
        .cachedIn(viewModelScope)

    internal val mutableFilterState = MutableStateFlow(JobFilter.DEFAULT)

    /**
     * A new filter value cancels the previous Pager and starts one with a new source. Setting an
     * equal value does nothing, since a StateFlow skips equal values.
     */
    val filterState = mutableFilterState.flatMapLatest { filter ->
        Pager(PagingConfig(pageSize = 15, enablePlaceholders = false)) {
            JobPoolPagingSource(userComponentManager, filter).also { dateDisposable = it }
        }.flow
    }

    /**
     * Despite its name, this holds the ARCHIVED tab's range (see applyDateRange).
     */
    internal val mutableSortState = MutableStateFlow(JobFilter.DEFAULT)

    val sortState = mutableSortState.flatMapLatest { filter ->
        Pager(PagingConfig(pageSize = 15, enablePlaceholders = false)) {
            JobPoolPagingSource(userComponentManager, filter).also { timeDisposable = it }
        }.flow
    }

    /**
     * Holds the SELECTED tab's range.
     */
    internal val mutableSearchState = MutableStateFlow(JobFilter.DEFAULT)

    val searchState = mutableSearchState.flatMapLatest { filter ->
        Pager(PagingConfig(pageSize = 15, enablePlaceholders = false)) {
            JobPoolPagingSource(userComponentManager, filter).also { refreshDisposable = it }
        }.flow
    }

    suspend fun placeBid(
        tab: BiddingTab,
        amount: Double?,
        bookingId: String?
    ) {
        val placed: Boolean = userComponentManager
            .jobPoolBidRepository
            .placeBid(bookingId, amount)
        // Pairs the tab with whether the repository reported the bid as placed.
        mutableBidding.emit(Pair(tab, placed).toEvent())
        // Only an accepted bid reloads the lists; a refusal leaves them as they are. An exception
        // from the repository skips both the event and the reload.
        if (placed) {
            disposeSubscriptions()
        }
    }

    /** The driver's bids (SELECTED) and archived jobs (ARCHIVED), each over its own days. */
    val bids = mutableSearchState.flatMapLatest { range -> flow { bidPoolLoader(2, this@JobPoolBidViewModel, this, range) } }

    /**
     * Built like bids, but from the ARCHIVED range and passing 1 instead of 2.
     */
    val tabState = mutableSortState.flatMapLatest { range -> flow { bidPoolLoader(1, this@JobPoolBidViewModel, this, range) } }

    /** Lists [tab]'s jobs of the days of [range]. */
    fun applyDateRange(tab: BiddingTab, range: JobFilter) {
        when (tab) {
            BiddingTab.ALL -> {
                // For ALL the source is also invalidated, so re-applying an unchanged range still
                // reloads, which the StateFlow alone would ignore.
                mutableFilterState.value = range
                dateDisposable?.invalidate()
            }
            // The other two tabs rely only on the StateFlow, so an unchanged range causes no
            // reload.
            BiddingTab.ARCHIVED -> mutableSortState.value = range
            BiddingTab.SELECTED -> mutableSearchState.value = range
        }
    }

    /** Moves the job [bookingId] to the archived list; the lists reload. */
    suspend fun archive(bookingId: String?) {
        // If archiving throws, the lists are not reloaded.
        userComponentManager.jobPoolBidRepository.archive(bookingId)
        disposeSubscriptions()
    }

    fun refresh() = disposeSubscriptions()

    // Invalidates every page source so the lists reload
    fun disposeSubscriptions() {
        // The ?. skips lists whose Pager has not built a source yet.
        this.bidDisposable?.invalidate()
        this.pollDisposable?.invalidate()
        this.dateDisposable?.invalidate()
        this.timeDisposable?.invalidate()
        this.refreshDisposable?.invalidate()
    }
}
