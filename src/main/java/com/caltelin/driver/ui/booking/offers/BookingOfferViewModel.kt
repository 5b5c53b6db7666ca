/*
 * Holds the current offer in one StateFlow that every displayed field derives from, and counts
 * down to its expiry once a second on a main-looper Handler. setPayload resets the answered flag,
 * restarts the countdown and asks the server about the offer. When the countdown runs out, an
 * unanswered offer is cleared and MarkOfferSeen is launched. Accepting goes through acceptState,
 * whose Success becomes a fetch of the booking's details; rejecting stops the countdown and
 * launches RejectBookingJob.
 */
package com.caltelin.driver.ui.booking.offers

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking.BookingOfferLabelProvider
import app.booking.ExceptionLogger
import app.booking.ExtraDriversMessage
import app.booking.LoadBookingOffer
import app.booking.MarkOfferSeen
import app.booking.OfferCountMessage
import app.booking.RefreshCab9Data
import app.booking.RejectBookingJob
import app.di.EmptyPayments
import app.di.Failure
import app.di.Progress
import app.di.Success
import app.di.UiState
import com.caltelin.driver.base.Cab9DriverApp
import com.caltelin.driver.data.models.BookingOfferPayload
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import com.caltelin.driver.settings.SessionManager
import com.caltelin.driverapp.bookings.models.RejectionReason
import java.time.Duration
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/** The booking offered to the driver: what the offer screen shows, its countdown, and the answers to it. */
@OptIn(ExperimentalCoroutinesApi::class)
class BookingOfferViewModel @Inject constructor(
    val app: Cab9DriverApp,
    val userComponentManager: UserComponentManager,
    val sessionManager: SessionManager,
    val errorHandler: ApiErrorHandler
) : ViewModel() {
    val context: Context get() = app
    val dependencies get() = userComponentManager

    /**
     * Null means no offer is on screen; offerVisible and every shown() field follow this value.
     */
    private val payload = MutableStateFlow<BookingOfferPayload?>(null)

    fun currentPayload() = payload.value
    fun offerPayload() = payload.value

    /** Shows [offer] (null closes the offer screen) and starts its countdown to its expiry. */
    fun setPayload(offer: BookingOfferPayload?) {
        // Cleared first so that a new offer can expire even when the previous one was answered.
        handled = false
        payload.value = offer
        // Stops any earlier countdown before the new one starts; otherwise two handlers would post
        // the same runnable and remainingMillis would drop twice a second.
        stopCountdown()
        if (offer != null) {
            // expires must be an ISO-8601 instant or Instant.parse throws. An expiry 90 s ahead
            // gives 90000 ms, and the first tick, posted at once, shows 01:29; an expiry already
            // past ends the countdown on its first tick.
            remainingMillis = Duration.between(Instant.now(), Instant.parse(offer.expires)).toMillis()
            countdownHandler = Handler(Looper.getMainLooper()).also { it.post(countdownRunnable) }
            // The flow is cold, so collect is what runs readOffer, and a failure inside it is
            // logged rather than thrown into viewModelScope.
            viewModelScope.launch { readOffer(offer).catch { ExceptionLogger(0, it).log() }.collect() }
        }
    }

    /** Marks the offer read on the server, then reads the driver's state again. */
    private fun readOffer(offer: BookingOfferPayload): Flow<Any?> = flow {
        with(LoadBookingOffer(this@BookingOfferViewModel)) { invoke(offer.offerId.orEmpty()) }
        with(RefreshCab9Data(this@BookingOfferViewModel)) { invoke() }
    }

    /** Reads the driver's state again (the upcoming bookings change with an answered offer). */
    suspend fun refreshData() = flow<Any?> { with(RefreshCab9Data(this@BookingOfferViewModel)) { invoke() } }.collect()

    // The countdown to the offer's expiry, one tick a second.
    var remainingMillis = 0L
    /**
     * Null while no countdown runs, which also turns the tick's postDelayed into a no-op after
     * stopCountdown.
     */
    var countdownHandler: Handler? = null
    val countdownText = MutableStateFlow<String?>(null)
    val countdownRunnable: Runnable = Runnable {
        // Subtracts before formatting, so a tick starting at 61000 shows 01:00.
        remainingMillis -= 1000L
        // Hours are dropped from the display: 3725 s gives 3725 % 3600 / 60 = 2 and 3725 % 60 = 5,
        // shown as 02:05.
        val totalSeconds = remainingMillis / 1000L
        countdownText.value = "%02d:%02d".format(totalSeconds % 3600 / 60, totalSeconds % 60)
        // Below one second left, the countdown ends instead of posting another tick.
        if (remainingMillis < 1000L) {
            stopCountdown()
            onCountdownFinished()
            // Launched whether or not the offer was answered, since markHandled does not stop the
            // countdown.
            viewModelScope.launch { MarkOfferSeen(this@BookingOfferViewModel)() }
        } else {
            // Time left is counted down by ticks rather than read from the clock again, so it
            // follows the handler's delays.
            countdownHandler?.postDelayed(countdownRunnable, 1000L)
        }
    }

    /** Emits when the countdown ran out; the screen closes. */
    val offerSeenFlow = MutableSharedFlow<Boolean>()

    fun stopCountdown() {
        countdownHandler?.removeCallbacksAndMessages(null)
        countdownHandler = null
    }

    /** An offer that nobody answered in time is no longer shown. */
    fun onCountdownFinished() {
        // An answered offer stays in payload after its countdown ends.
        if (!handled) payload.value = null
    }

    fun resetTimer() = stopCountdown()

    /** Whether the driver answered the offer. */
    private var handled = false

    /** The driver answered the offer: it no longer expires, and the screen's state counts it taken. */
    fun markHandled() {
        handled = true
        // Changes a field of the same object, so payload does not emit and the shown() fields are
        // not recomputed.
        payload.value?.accepted = true
    }

    // Accept: its progress and result (with the offer answered), then the accepted booking.
    val acceptState = MutableStateFlow<UiState>(EmptyPayments.INITIAL)
    val offerState: StateFlow<UiState> get() = acceptState
    /**
     * Only Success states of acceptState start work: first Progress(true), then the booking's
     * details or a Failure with the handler's message. A newer acceptState value cancels a fetch
     * still running, and other states emit nothing here.
     */
    val acceptResult: Flow<UiState> = acceptState.transformLatest { state ->
        if (state is Success<*>) {
            emit(Progress(true))
            emit(
                try {
                    // The booking id comes from the current payload, or else from the accepted
                    // state's data.
                    Success(userComponentManager.repository.driverService.getBookingDetails(payload.value?.bookingId ?: offerBookingId(state)), false)
                } catch (e: Exception) {
                    Failure(errorHandler.getErrorMessage(e), e)
                }
            )
        }
    }

    /**
     * Requires state.data to be a Pair whose second value is a BookingOfferPayload or null; any
     * other data throws ClassCastException.
     */
    private fun offerBookingId(state: Success<*>) = ((state.data as Pair<*, *>).second as BookingOfferPayload?)?.bookingId.orEmpty()

    // Reject: its progress and result.
    val uiState = MutableStateFlow<UiState>(EmptyPayments.INITIAL)
    val offerResult: StateFlow<UiState> get() = uiState

    /** Rejects the offer with [reason], one of the session's rejection reasons. */
    fun rejectOffer(reason: RejectionReason) {
        // Stopped first, so the countdown cannot clear the offer while the rejection is in flight.
        stopCountdown()
        viewModelScope.launch { RejectBookingJob(this@BookingOfferViewModel)(reason.id.toString()) }
    }

    val loadingState = MutableStateFlow(false)

    // What the screen shows of the offer.
    private fun <T> shown(value: suspend (BookingOfferPayload?) -> T): StateFlow<T?> =
        payload.mapLatest { value(it) }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val eta: StateFlow<String?> get() = countdownText
    val offerVisible = payload.map { it != null }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val actionVisible = offerVisible
    /**
     * Each shown() field starts at null and stays live for the view model's whole life; a payload
     * change cancels a computation that is still suspended.
     */
    val notes = shown { it?.offerType }
    val customer = shown<String?> { null }
    val status = shown { BookingOfferLabelProvider(this).run(it) }
    val statusVisible = shown { android.view.View.VISIBLE }
    val drop = shown { it?.dropOffStopSummary }
    val surge = shown { it?.vehicleTypeName }
    val distance = shown { it?.estimatedDistance?.let { miles -> "%.1f".format(miles) } }
    val time = shown { it?.bookedDateTime }
    val primary = shown { it?.pickupStopSummary }
    val secondary = shown<String?> { null }
    val extra = shown { ExtraDriversMessage(this)(it) }
    /**
     * Computed separately from extra, and true whenever ExtraDriversMessage gives a message for
     * the payload.
     */
    val pickupVisible = shown { ExtraDriversMessage(this)(it) != null }
    val fare = shown { it?.driverCommission?.let { commission -> "%.2f".format(commission) } }
    val rating = shown { OfferCountMessage(this)(it) }

    override fun onCleared() {
        // Removes pending ticks so the handler stops posting to a cleared view model.
        stopCountdown()
    }
}
