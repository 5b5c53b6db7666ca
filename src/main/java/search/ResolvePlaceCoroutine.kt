/*
 * Looks up details for a chosen place and publishes the outcome on mutableEvents: Progress first,
 * then Success with a SearchPlaceResult holding its description and coordinates, or an error
 * state.
 */
package search

import app.di.UiState
import app.di.Progress
import app.di.Success
import app.model.UiModel
import com.caltelin.driver.network.NoLocationFoundException
import com.caltelin.driver.ui.search.SearchPlaceViewModel
import errors.toErrorState

internal suspend fun SearchPlaceViewModel.resolvePlace(request: UiModel) {
    try {
        mutableEvents.value = Progress(true)
        // A null placeId is sent as an empty id.
        val place = userComponentManager.mapRepository.getPlaceDetails(request.placeId.orEmpty())
        val latitude = place?.geometry?.latLng?.lat
        val longitude = place?.geometry?.latLng?.lng
        // A null place, geometry or coordinate counts as a failure, and the catch below reports
        // it.
        if (latitude == null || longitude == null) {
            throw NoLocationFoundException()
        }
        val response =
            SearchPlaceResult(request.desc, latitude, longitude)
        // A single place is never reported as empty
        mutableEvents.value = Success(response, false)
    } catch (e: Exception) {
        val errorModel = apiErrorHandler.getErrorMessage(e)
        mutableEvents.value = errorModel.toErrorState(e, true)
    }
}
