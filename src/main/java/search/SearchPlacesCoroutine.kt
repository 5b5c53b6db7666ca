/*
 * Runs a place search for the query and publishes Progress, then Success with the results or an
 * error state, on mutableUiState.
 */
package search

import app.di.UiState
import app.di.Progress
import app.di.Success
import com.caltelin.driver.ui.search.SearchPlaceViewModel
import errors.toErrorState

internal suspend fun SearchPlaceViewModel.searchPlaces(query: String) {
    try {
        mutableUiState.value = Progress(true)
        // If the results are not a List, the empty flag stays false.
        val results = userComponentManager.mapRepository.findPlaces(query)
        // Second argument flags an empty result list
        val success = Success(results, results is List<*> && results.isEmpty())
        mutableUiState.value = success
    } catch (e: Exception) {
        val errorModel = apiErrorHandler.getErrorMessage(e)
        mutableUiState.value = errorModel.toErrorState(e)
    }
}
