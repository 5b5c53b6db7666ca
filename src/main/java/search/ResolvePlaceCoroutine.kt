package search

import app.di.UiState
import app.di.Progress
import app.di.Success
import app.model.UiModel
import com.caltelin.driver.data.repos.MapRepositoryImpl
import com.caltelin.driver.network.NoLocationFoundException
import com.caltelin.driver.ui.search.SearchPlaceViewModel
import errors.toErrorState

internal suspend fun SearchPlaceViewModel.resolvePlace(request: UiModel) {
    try {
        placeEmitter.value = Progress(true)
        // A missing placeId is sent as an empty string rather than skipping the lookup.
        val place = (repositories.mapRepository as MapRepositoryImpl).getPlaceDetails(request.placeId.orEmpty())
        val latitude = place?.geometry?.location?.lat
        val longitude = place?.geometry?.location?.lng
        // A place with no coordinates is treated as a failure, so the error branch reports it.
        if (latitude == null || longitude == null) {
            throw NoLocationFoundException()
        }
        val response =
            SearchPlaceResult(request.description, latitude, longitude)
        // A single place is never reported as empty
        placeEmitter.value = Success(response, false)
    } catch (e: Exception) {
        val errorModel = errorMapper.map(e)
        // Unlike the search error, this passes true to toErrorState.
        placeEmitter.value = errorModel.toErrorState(e, true)
    }
}
