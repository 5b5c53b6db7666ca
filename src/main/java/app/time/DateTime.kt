/*
 * Names the offset date-time type the chat uses, and keeps its formatter and zone-aware formatting
 * in one place.
 */
package app.time

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/** A moment with its offset, as the chat's messages carry it (read by UTCOffsetDateTimeAdapter). */
typealias DateTime = OffsetDateTime

/** The formats the chat sends. */
object DateTimeFormat {
    /** ISO-8601 with offset, as the server writes its times. */
    val TIMESTAMP: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
}

/** Formats a moment in a zone. */
object DateFormatter {
    /**
     * The date-time is moved to the same instant in the zone before formatting, so 10:00+00:00 in
     * a +02:00 zone shows as 12:00. A null date-time gives empty text.
     */
    fun format(zone: ZoneId, dateTime: DateTime?, pattern: String): String =
        dateTime?.atZoneSameInstant(zone)?.format(DateTimeFormatter.ofPattern(pattern)) ?: ""
}
