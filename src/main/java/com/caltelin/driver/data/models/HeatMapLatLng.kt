package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** A place where passengers were picked up or dropped, for the demand heatmap. */
class HeatMapLatLng(
    @Json(name = "Latitude") val latitude: Double? = null,
    @Json(name = "Longitude") val longitude: Double? = null
)
