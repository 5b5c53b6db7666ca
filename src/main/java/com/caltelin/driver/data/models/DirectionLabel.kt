package com.caltelin.driver.data.models

/** A distance or duration of a route leg: the text shown and the value in metres or seconds. */
data class DirectionLabel(
    val text: String?,
    val value: Long?
)
