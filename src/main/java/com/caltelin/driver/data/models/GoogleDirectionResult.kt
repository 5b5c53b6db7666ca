/*
 * Holds a directions response as nested data classes: routes, each with bounds, legs and an
 * overview polyline. Every property is nullable, so a missing JSON key yields null.
 * @JsonClass(generateAdapter = true) makes Moshi use the matching *JsonAdapter classes, which
 * translate snake_case keys such as "overview_polyline" into these camel-case names.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleDirectionResult(
	val routes: List<Route>?
) {

	@JsonClass(generateAdapter = true)
	data class Route(
		val bounds: Bounds?,
		val legs: List<Leg>?,
		val overviewPolyline: OverviewPolyline?
	) {

		@JsonClass(generateAdapter = true)
		data class Bounds(
			val northeast: DirectionLatLng?,
			val southwest: DirectionLatLng?
		)

		@JsonClass(generateAdapter = true)
		data class Leg(
			val distance: DirectionLabel?,
			val duration: DirectionLabel?,
			val endLocation: DirectionLatLng?,
			val startLocation: DirectionLatLng?
		)

		@JsonClass(generateAdapter = true)
		data class OverviewPolyline(
			val points: String?
		)
	}
}
