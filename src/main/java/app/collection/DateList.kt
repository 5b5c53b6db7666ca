package app.collection

/** One count for each time column of the zone overview: now, within 15, 30, 45 and 60 minutes. */
data class DateList(val counts: List<Int>) : List<Int> by counts
