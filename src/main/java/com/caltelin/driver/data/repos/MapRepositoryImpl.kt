package com.caltelin.driver.data.repos

import app.api.GoogleMapsService
import app.api.MapboxService
import app.api.RoutingService
import app.mapper.GooglePredictionMapper
import com.caltelin.driver.settings.SessionManager
import com.caltelin.driver.data.models.Prediction

/** Places, addresses and routes; its calls come in with the map and search screens. */
class MapRepositoryImpl(
    val mapService: GoogleMapsService,
    val placeService: MapboxService,
    val routingService: RoutingService,
    val sessionManager: SessionManager,
    val placeMapper: GooglePredictionMapper
) {
    /** The places whose names start with [query]. */
    suspend fun findPlaces(query: String): List<Prediction> =
        mapService.getPlaceAutocomplete(query, true, null, sessionManager.loginConfig()?.googleApiKey)
            .predictions.orEmpty()
}
