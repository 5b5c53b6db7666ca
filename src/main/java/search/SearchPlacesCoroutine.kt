package search

import app.di.UiState
import com.caltelin.driver.data.repos.MapRepositoryImpl
import com.caltelin.driver.ui.search.SearchPlaceViewModel
import errors.toErrorState

internal suspend fun SearchPlaceViewModel.searchPlaces(query: String) {
    try {
        searchEmitter.value = UiState.Progress(true)
        val results = (repositories.mapRepository as MapRepositoryImpl).findPlaces(query)
        // Second argument flags an empty result list
        val success = UiState.Success(results, results is List<*> && results.isEmpty())
        searchEmitter.value = success
    } catch (e: Exception) {
        val errorModel = errorMapper.map(e)
        searchEmitter.value = errorModel.toErrorState(e)
    }
}
