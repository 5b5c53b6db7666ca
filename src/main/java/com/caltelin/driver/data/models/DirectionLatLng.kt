package com.caltelin.driver.data.models

/** A point of a Google directions or geocoding answer: the "lat" and "lng" keys. */
data class DirectionLatLng(
    val lat: Double?,
    val lng: Double?
)
