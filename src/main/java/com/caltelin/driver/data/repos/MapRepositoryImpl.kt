package com.caltelin.driver.data.repos

import app.api.GoogleMapsService
import app.api.MapboxService
import app.api.RoutingService
import app.mapper.GooglePredictionMapper
import com.caltelin.driver.settings.SessionManager
import app.model.UiModel
import com.caltelin.driver.data.models.GeoPlace

/** Places, addresses and routes; its calls come in with the map and search screens. */
class MapRepositoryImpl(
    val mapService: GoogleMapsService,
    val placeService: MapboxService,
    val routingService: RoutingService,
    val sessionManager: SessionManager,
    val placeMapper: GooglePredictionMapper
) {
    /** The places whose names start with [query], as the search list shows them. */
    suspend fun findPlaces(query: String): List<UiModel> =
        mapService.getPlaceAutocomplete(query, true, null, sessionManager.loginConfig()?.googleApiKey)
            .predictions.orEmpty().map { with(placeMapper) { it.toUiModel() } }

    /** The place with [placeId], with its position; null when the server knows none. */
    suspend fun getPlaceDetails(placeId: String): GeoPlace? =
        mapService.getGeocode(placeId, sessionManager.loginConfig()?.googleApiKey).results?.firstOrNull()
}
