/*
 * Runs place searches and place lookups in the view model's scope. Search states go out on uiState
 * and the looked-up place on events; both flows start at EmptyPayments.
 */
package com.caltelin.driver.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.EmptyPayments
import app.di.UiState
import app.model.UiModel
import search.resolvePlace
import search.searchPlaces
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SearchPlaceViewModel @Inject constructor(
    val userComponentManager: UserComponentManager,
    val apiErrorHandler: ApiErrorHandler
) : ViewModel() {

    /**
     * Holds the latest search job so that the next search can cancel it.
     */
    var searchJob: Job? = null

    val mutableUiState = MutableStateFlow<UiState>(EmptyPayments)
    val uiState = mutableUiState.asStateFlow()

    val mutableEvents = MutableStateFlow<UiState>(EmptyPayments)
    val events = mutableEvents.asStateFlow()

    /** Looks up the position of the chosen place; the activity returns it on [events]. */
    fun selectPlace(place: UiModel) {
        viewModelScope.launch { resolvePlace(place) }
    }

    fun search(searchTerm: String) {
        // Cancelling first means that when terms arrive quickly, only the newest term's search is
        // left running. selectPlace has no such cancellation, so its lookups can overlap.
        searchJob?.cancel(null)
        searchJob = viewModelScope.launch {
            searchPlaces(searchTerm)
        }
    }
}
