/*
 * Pairs a list of DateList columns with a list of ZoneModel rows.
 */
package app.model

import app.collection.DateList

data class ZoneModelResult(
    val columns: List<DateList>,
    val zones: List<ZoneModel>,
)
