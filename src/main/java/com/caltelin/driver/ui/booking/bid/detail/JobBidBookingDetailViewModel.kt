/*
 * Builds the pool job detail page's state from the navigation arguments held in SavedStateHandle.
 * Most fields are constant flows computed once from the job, while the label and the driver's
 * share are mapped from bookingState and commissionState. Construction launches
 * bookingFetchCoroutine and commissionCoroutine, each given the ViewModel itself. placeBid records
 * the bid outcome in bidState, where it stays until destroy clears it.
 */
package com.caltelin.driver.ui.booking.bid.detail

import android.app.Application
import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bidding.JobBidBookingDetailFragmentArgs
import app.bidding.bidTitleCoroutine
import app.bidding.bookingFetchCoroutine
import app.bidding.commissionCoroutine
import app.di.Success
import app.di.UiState
import app.model.Avatar
import com.caltelin.driver.R
import com.caltelin.driver.data.models.BiddingTab
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import com.caltelin.driver.settings.SessionManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * One pool job's details and the driver's bid on it. The page's numbered fields are the data
 * binding's (`JobBidBookingDetailBinding2`); what each shows is written beside it.
 */
class JobBidBookingDetailViewModel @Inject constructor(
    val sessionManager: SessionManager,
    val application: Application,
    val arguments: SavedStateHandle,
    val userComponentManager: UserComponentManager,
    val errorHandler: ApiErrorHandler
) : ViewModel() {

    /**
     * repositories and dependencies are two aliases for the same userComponentManager.
     */
    val repositories get() = userComponentManager
    val dependencies get() = userComponentManager
    val resources get() = application.resources

    /** The page's arguments: the job and the pool tab it was opened from. */
    fun args(): JobBidBookingDetailFragmentArgs = JobBidBookingDetailFragmentArgs(arguments["jobPoolBid"]!!, arguments["bidCategory"]!!)

    /**
     * Like every job read, this rebuilds args() on each call, and a missing jobPoolBid or
     * bidCategory entry throws NullPointerException through the non-null assertions.
     */
    fun currentTab(): BiddingTab = args().bidCategory

    /** The job as the server has it now, the driver's share of its price, and the bid's outcome. */
    val bookingState = MutableStateFlow<UiState>(UiState.loading())
    val commissionState = MutableStateFlow<UiState>(UiState.loading())
    /**
     * null means no bid has been placed since construction or since the last destroy.
     */
    val bidState = MutableStateFlow<UiState?>(null)
    val emitter get() = bidState

    /**
     * Re-reads the arguments on each access instead of caching the job.
     */
    private val job get() = args().jobPoolBid.details

    /**
     * Returns a MutableStateFlow typed as read-only, so the binding gets a flow whose value never
     * changes.
     */
    private fun <T> fixed(value: T): StateFlow<T> = MutableStateFlow(value)

    private fun visibleIf(shown: Boolean) = if (shown) View.VISIBLE else View.GONE

    // The page's fields: the reference (label), when, where from and to, payment, the driver's
    // share, stops, route, notes, passengers and price; the accept button follows the bid.
    val labelText: StateFlow<String?> = bookingState.map(bidTitleCoroutine(this)).stateIn(viewModelScope, SharingStarted.Eagerly, job.description)
    /**
     * A job reference such as 42 is shown as "#42".
     */
    val fifthText = fixed<String?>("#" + job.reference)
    val fourthText = fixed<String?>(job.date)
    val seventhText = fixed<String?>(job.time)
    val sixthText = fixed<String?>(job.destination)
    val secondText = fixed<String?>(job.notes)
    val secondTextVisibility = fixed<Int?>(visibleIf(job.notes.isNotEmpty()))
    val eighthText = fixed<String?>(job.payment)
    /**
     * A null or empty payment hides the field, while notes is only checked for emptiness.
     */
    val eighthTextVisibility = fixed<Int?>(visibleIf(!job.payment.isNullOrEmpty()))
    /**
     * Only a Success is shown. Its data must be a Pair whose first element is a Double, formatted
     * to two decimals in the default locale, so 12.5 becomes "12.50", or "12,50" where the comma
     * is the decimal mark. Loading and failure give null.
     */
    val tenthText: StateFlow<String?> = commissionState.map { state ->
        if (state is Success<*>) "%.2f".format((state.data as Pair<*, *>).first as Double) else null
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val tenthTextVisibility: StateFlow<Int?> = commissionState.map { visibleIf(it is Success<*>) }.stateIn(viewModelScope, SharingStarted.Eagerly, View.GONE)
    val twelfthText = fixed<String?>(job.stops)
    /**
     * Stops are shown only for a job that is not one-way.
     */
    val twelfthTextVisibility = fixed<Int?>(visibleIf(!job.oneWay))
    val fourteenthText = fixed<String?>(job.description)
    val fifteenthText = fixed<String?>(job.date + " " + job.time)
    val sixteenthText = fixed<String?>(job.instructions)
    val seventeenthText = fixed<String?>(job.passengers)
    val eighteenthText = fixed<String?>("%.2f".format(job.price))
    val bidsVisibility = fixed<Int?>(View.GONE)
    val stopsVisibility = fixed<Int?>(View.GONE)
    val avatar = fixed<Avatar?>(null)
    val contentState: StateFlow<UiState?> get() = bookingState
    val acceptButtonState: StateFlow<UiState?> get() = bidState
    val acceptButtonText = fixed<String?>(application.getString(R.string.bid_accept_yes))
    // The driver's own bids (SELECTED) can't be bid again.
    val acceptButtonVisibility = fixed<Int?>(visibleIf(currentTab() != BiddingTab.SELECTED))

    /**
     * The property initialisers above run before this block, so args() must already resolve while
     * the ViewModel is being built. The two launches run independently and end when viewModelScope
     * is cancelled.
     */
    init {
        viewModelScope.launch { bookingFetchCoroutine(this@JobBidBookingDetailViewModel) }
        viewModelScope.launch { commissionCoroutine(this@JobBidBookingDetailViewModel) }
    }

    /** Bids [amount] on the job; the outcome goes to [bidState]. */
    suspend fun placeBid(amount: Double?) {
        // The repository answers with a Boolean. An exception it throws is not caught here and
        // reaches the caller.
        val placed = userComponentManager.jobPoolBidRepository.placeBid(job.id, amount)
        bidState.value = if (placed) UiState.success(job.id) else UiState.failure(application.getString(R.string.bid_failed_failed_to_place_bid))
    }

    /** Forgets the bid's outcome, so a return to the page starts afresh. */
    fun destroy() {
        bidState.value = null
    }
}
