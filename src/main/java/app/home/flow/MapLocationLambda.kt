/*
 * Loads map data for a position and zoom level and reports loading, success or failure on the view
 * model's map data flow.
 */
package app.home.flow

import app.di.UiState
import com.caltelin.driver.data.repos.MapRepositoryImpl
import com.caltelin.driver.ui.home.AppConfigViewModel

class MapLocationLambda(private val model: AppConfigViewModel, private val latLng: com.google.android.gms.maps.model.LatLng, private val zoom: Float) {
    suspend operator fun invoke() {
        val emitter = model.mapDataFlow
        try {
            emitter.emit(UiState.loading())
            // The cast requires the map repository to be MapRepositoryImpl; any other type throws
            // ClassCastException, which is reported as a failure.
            val result = (model.repositories.mapRepository as MapRepositoryImpl).getMapData(latLng, zoom)
            emitter.emit(UiState.success(result))
        } catch (e: Exception) {
            emitter.emit(UiState.failure(model.errorHandler.getErrorMessage(e), e, true))
        }
    }
}
