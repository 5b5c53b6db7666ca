package app.home.flow

import app.common.HomeActivityLogger
import com.caltelin.driver.data.repos.MapRepositoryImpl
import com.caltelin.driver.ui.home.AppConfigViewModel

/**
 * Loads map data for latLng at the given zoom, reporting loading, success or error on mapDataFlow.
 */
class MapLocationLambda(private val model: AppConfigViewModel, private val latLng: com.google.android.gms.maps.model.LatLng, private val zoom: Float) {
    suspend operator fun invoke() {
        val emitter = model.mapDataFlow
        try {
            emitter.emit(HomeActivityLogger.loading())
            val result = (model.repositories.mapRepository as MapRepositoryImpl).getMapData(latLng, zoom)
            emitter.emit(HomeActivityLogger.success(result))
        } catch (e: Exception) {
            emitter.emit(HomeActivityLogger.error(model.errorHandler.getErrorMessage(e), e, true))
        }
    }
}
