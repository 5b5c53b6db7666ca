/*
 * Holds one zone's name and driver count, an optional distance and rank, and its DateList data.
 */
package app.model

import app.collection.DateList

data class ZoneModel(
    val areaName: String,
    val driverCount: Int,
    val distance: Double?,
    val rank: Int?,
    val data: DateList,
)
