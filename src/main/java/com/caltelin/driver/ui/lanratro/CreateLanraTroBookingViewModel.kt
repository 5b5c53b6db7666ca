/*
 * Backs the street-hail booking screen. The pickup comes from the saved arguments pickup_lat and
 * pickup_lng, each defaulting to 0.0 when absent. Booking and address results are exposed as
 * read-only StateFlows over mutable ones. CurrentLocationLoader is started on creation and
 * receives this view model.
 */
package com.caltelin.driver.ui.lanratro

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.EmptyPayments
import app.di.UiState
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import lanratro.CurrentLocationLoader
import search.SearchPlaceResult
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import javax.inject.Inject

/** A booking the driver makes for a street hail; its state comes in with its screen. */
class CreateLanraTroBookingViewModel @Inject constructor(
    val arguments: SavedStateHandle,
    val userComponentManager: UserComponentManager,
    val errorHandler: ApiErrorHandler
) : ViewModel() {
    /**
     * An alias of userComponentManager, for helpers that take this view model.
     */
    val dependencies get() = userComponentManager

    val mutableBookingState = MutableStateFlow<UiState>(EmptyPayments)
    /**
     * Collectors get a read-only view; only code holding the view model writes
     * mutableBookingState.
     */
    val bookingState = mutableBookingState.asStateFlow()

    val mutableAddressState = MutableStateFlow<UiState>(EmptyPayments)
    val addressState = mutableAddressState.asStateFlow()

    /** The drop-off the driver picked. */
    var dropPlace: SearchPlaceResult? = null

    /** The pickup the screen was opened with. */
    fun currentLatLng() = LatLng(arguments.get<Double>("pickup_lat") ?: 0.0, arguments.get<Double>("pickup_lng") ?: 0.0)

    /**
     * Starts as soon as the view model exists and is cancelled when it is cleared.
     */
    init {
        viewModelScope.launch { CurrentLocationLoader(this@CreateLanraTroBookingViewModel) }
    }
}
