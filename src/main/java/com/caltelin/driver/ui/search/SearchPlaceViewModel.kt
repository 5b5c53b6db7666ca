package com.caltelin.driver.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.EmptyPayments
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SearchPlaceViewModel @Inject constructor(
    private val userComponentManager: UserComponentManager,
    private val apiErrorHandler: ApiErrorHandler
) : ViewModel() {

    var searchJob: Job? = null

    /**
     * Both flows start at EmptyPayments. Being state flows, collectors only ever see the latest
     * value.
     */
    private val mutableUiState = MutableStateFlow<Any>(EmptyPayments)
    val uiState = mutableUiState.asStateFlow()

    private val mutableEvents = MutableStateFlow<Any>(EmptyPayments)
    val events = mutableEvents.asStateFlow()

    fun search(searchTerm: String) {
        // Cancel the earlier search first, so a slow result for an old term cannot overwrite the
        // state of a newer one.
        searchJob?.cancel(null)
        searchJob = viewModelScope.launch {
            mutableUiState.value = userComponentManager.searchPlaces(searchTerm)
        }
    }
}
