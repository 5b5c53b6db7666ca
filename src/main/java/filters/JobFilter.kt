/*
 * Turns optional filter days into concrete start and end dates.
 */
package filters

import org.threeten.bp.LocalDate

/** The days of the pool jobs to list; [DEFAULT] is today and the next 13 days. */
data class JobFilter(val from: LocalDate?, val to: LocalDate?) {
    val start: LocalDate get() = from ?: LocalDate.now()
    /**
     * A null end counts from the start: with both days null, the range runs from today to 13 days
     * later, 14 days in all.
     */
    val end: LocalDate get() = to ?: start.plusDays(13)

    companion object {
        @JvmField
        val DEFAULT = JobFilter(null, null)
    }
}
