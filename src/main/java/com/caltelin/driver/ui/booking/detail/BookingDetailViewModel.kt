/*
 * Loads one booking and its expenses into private flows and derives every displayed field from
 * them as eagerly started StateFlows, so each field has its no-booking value before the first
 * load. Each page action owns a state flow: load writes screenState, startRide writes
 * startRideState, acknowledge writes acknowledgeState and uploadSignature writes
 * signatureUploadState. Each action catches exceptions into a Failure carrying the error handler's
 * message. The id comes from the SavedStateHandle key bookingId.
 */
package com.caltelin.driver.ui.booking.detail

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.EmptyPayments
import app.di.Failure
import app.di.Progress
import app.di.Success
import app.di.UiState
import app.mapper.formatDate
import app.mapper.formatTime
import app.model.Avatar
import app.model.BookingStatus
import com.caltelin.driver.R
import com.caltelin.driver.base.Cab9DriverApp
import com.caltelin.driver.data.models.Booking
import com.caltelin.driver.data.models.Expense
import com.caltelin.driver.data.remote.RemoteConfig
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import com.caltelin.driver.settings.SessionManager
import com.google.android.gms.maps.model.LatLng
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** One booking's page: its details and expenses, acknowledging it, starting its ride, the passenger's signature. */
class BookingDetailViewModel @Inject constructor(
    val sessionManager: SessionManager,
    val app: Cab9DriverApp,
    val arguments: SavedStateHandle,
    val errorHandler: ApiErrorHandler,
    val userComponentManager: UserComponentManager,
    val remoteConfig: RemoteConfig
) : ViewModel() {
    val bookingId: String get() = arguments.get<String>("bookingId").orEmpty()

    /**
     * Stays null until the first successful load, and only load writes it.
     */
    private val booking = MutableStateFlow<Booking?>(null)
    private val expenses = MutableStateFlow<List<Expense>>(emptyList())

    /** The page's load: Progress, then Success(booking) or Failure. */
    val screenState = MutableStateFlow<UiState>(Progress(false))

    /** Starting the ride: Progress, then Success(booking id, once it is on route) or Failure. */
    val startRideState = MutableStateFlow<UiState>(EmptyPayments)

    /** Acknowledging the booking: Progress, then Success or Failure. */
    val acknowledgeState = MutableStateFlow<UiState>(EmptyPayments)

    val signatureUploadState = MutableStateFlow<UiState>(EmptyPayments)

    /** Reads the booking and its expenses from the server ([reload]: again, after a change). */
    fun load(reload: Boolean) = viewModelScope.launch {
        // Progress is shown for a first load or when no booking is held yet. A reload over a held
        // booking keeps the last Success on screen until the new result replaces it.
        if (!reload || booking.value == null) screenState.value = Progress(false)
        screenState.value = try {
            val details = userComponentManager.repository.driverService.getBookingDetails(bookingId)
            // Expenses are stored before the booking, so the flows that combine both see fresh
            // expenses when the booking changes. If either request fails, booking keeps its old
            // value.
            expenses.value = userComponentManager.repository.driverService.getBookingExpenses(bookingId)
            booking.value = details
            Success(details, false)
        } catch (e: Exception) {
            Failure(errorHandler.getErrorMessage(e), e)
        }
    }

    /** Starts the ride from [location], as the older page does: whether it may start, then on route to the passenger. */
    suspend fun startRide(location: LatLng) {
        startRideState.value = Progress(true)
        startRideState.value = try {
            val start = userComponentManager.repository.bookingService.checkDriverStart(bookingId, location.latitude, location.longitude)
            // A null canStart counts as a refusal, the same as false.
            if (start.canStart != true) {
                Failure(app.getString(R.string.early_start_ride_msg))
            } else {
                // The status moves to on route only after the start check passes. The Success
                // carries the booking id that the page navigates with.
                userComponentManager.repository.driverService.patchBookingStatus("v1.1/driver-api/booking/status/onroute", bookingId)
                Success(bookingId, false)
            }
        } catch (e: Exception) {
            Failure(errorHandler.getErrorMessage(e), e)
        }
    }

    /** Acknowledges the booking to the dispatcher, then reads it again. */
    fun acknowledge() = viewModelScope.launch {
        acknowledgeState.value = Progress(true)
        acknowledgeState.value = try {
            // load(true) is launched as its own coroutine, so acknowledgeState becomes Success
            // while the reload is still running.
            Success(userComponentManager.repository.driverService.acknowledgeBooking(bookingId), false).also { load(true) }
        } catch (e: Exception) {
            Failure(errorHandler.getErrorMessage(e), e)
        }
    }

    /** Sends the passenger's signature (a PNG) for the booking. */
    fun uploadSignature(signature: Bitmap) = viewModelScope.launch {
        signatureUploadState.value = Progress(true)
        signatureUploadState.value = try {
            // The bitmap is compressed in memory to PNG bytes and sent as the multipart field
            // file, named signature.png.
            val png = ByteArrayOutputStream().also { signature.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            val part = MultipartBody.Part.createFormData("file", "signature.png", png.toRequestBody("image/png".toMediaType()))
            val response = userComponentManager.repository.bookingService.uploadPassengerSignature(bookingId, part)
            // An HTTP error status still gives Success, carrying false from isSuccessful. Only a
            // thrown exception gives Failure.
            Success(response.isSuccessful, false)
        } catch (e: Exception) {
            Failure(errorHandler.getErrorMessage(e), e)
        }
    }

    /**
     * Maps booking through value, starting from value(null) so the binding has a value before any
     * load.
     */
    private fun <T> shown(value: (Booking?) -> T): StateFlow<T> =
        booking.map(value).stateIn(viewModelScope, SharingStarted.Eagerly, value(null))

    private fun visible(shown: Boolean) = if (shown) View.VISIBLE else View.GONE

    // The page's buttons: the primary one acknowledges (the older page's rule: an upcoming booking that
    // needs a hard acknowledgement, not completed, not yet acknowledged); the secondary one has no action.
    val primaryButtonVisibility = shown { b ->
        visible(b != null && b.doesDriverHardAcknowledge == true && b.status != BookingStatus.COMPLETED && b.driverAck == false)
    }
    /**
     * In the primary rule above, null flags hide the button: doesDriverHardAcknowledge must be
     * exactly true and driverAck exactly false, so a booking whose driverAck is null shows no
     * acknowledge button.
     */
    val secondaryButtonVisibility = shown { View.GONE }
    /**
     * True only for an ALLOCATED booking. No booking gives false.
     */
    val startRideVisible: StateFlow<Boolean?> = shown { it?.status == BookingStatus.ALLOCATED }
    val addExpenseVisibility = shown { visible(it != null && it.status != BookingStatus.COMPLETED) }
    /**
     * Shown only when a booking is held and it has at least one expense.
     */
    val expensesVisibility = combine(booking, expenses) { b, list -> visible(b != null && list.isNotEmpty()) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, View.GONE)
    val avatarUrl = shown<String?> { null }
    val signatureVisibility = shown { visible(it?.signatureRequired == true) }
    val costBreakdownVisibility = shown { View.GONE }

    // The detail card.
    val title = shown { b -> b?.reference?.let { "# $it" } }
    /**
     * Null name parts are dropped, so a passenger with only a first name shows just that name.
     */
    val headerText = shown { b -> b?.passenger?.let { listOfNotNull(it.firstName, it.surname).joinToString(" ") } }
    val subtitleText = shown { b -> b?.bookedAt?.let { formatDate(app, sessionManager, it) + " " + formatTime(app, sessionManager, it) } }
    val descriptionText = shown { it?.status?.name }
    val pickupText = shown { it?.stops?.firstOrNull()?.address }
    val pickupVisibility = shown { visible(it?.stops?.isNotEmpty() == true) }
    /**
     * The drop-off is the last stop and needs at least two stops. With three stops the middle one
     * appears in neither field, and with one stop there is no drop-off.
     */
    val dropoffText = shown { b -> b?.stops?.takeIf { it.size > 1 }?.last()?.address }
    val dropoffVisibility = shown { visible((it?.stops?.size ?: 0) > 1) }
    val avatar: StateFlow<Avatar?> = shown { it?.paymentMode }
    val avatarText = shown { it?.paymentMode?.name }
    val avatarVisibility = shown { visible(it?.paymentMode != null) }
    /**
     * Depends only on the expenses, with one line per expense giving its name and driver amount.
     * Two expenses of 5.0 and 2.5 give two lines ending ": 5.0" and ": 2.5".
     */
    val captionText = combine(booking, expenses) { _, list -> list.joinToString("\n") { "${it.expenseName}: ${it.driverAmount}" } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")
    val listVisibility = shown { View.GONE }
    val detailText = shown<String?> { null }
    val detailVisibility = shown { View.GONE }
    val infoText = shown<String?> { null }
    val infoVisibility = shown { View.GONE }
    val optionsShown = shown { false }
    val optionText = shown<String?> { null }
    val commentText = shown<String?> { null }
    val footerText = shown<String?> { null }
    val extraText = shown<String?> { null }
    val noteText = shown<String?> { null }
}
