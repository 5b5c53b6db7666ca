package search

import app.di.UiState
import app.di.Progress
import app.di.Success
import com.caltelin.driver.data.repos.MapRepositoryImpl
import com.caltelin.driver.ui.search.SearchPlaceViewModel
import errors.toErrorState

internal suspend fun SearchPlaceViewModel.searchPlaces(query: String) {
    try {
        searchEmitter.value = Progress(true)
        val results = (repositories.mapRepository as MapRepositoryImpl).findPlaces(query)
        // Second argument flags an empty result list
        val success = Success(results, results is List<*> && results.isEmpty())
        searchEmitter.value = success
    } catch (e: Exception) {
        val errorModel = errorMapper.map(e)
        searchEmitter.value = errorModel.toErrorState(e)
    }
}
