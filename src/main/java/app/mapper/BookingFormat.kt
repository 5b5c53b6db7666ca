/*
 * Helpers the booking mappers share to turn a booking's time and stops into display text and map
 * points. Times are converted into the session's zone and formatted for the device's first locale,
 * and a null time gives empty text. Stop lists are read with the first stop as the pickup. A null
 * list gives empty text, zero or null, never an exception.
 */
package app.mapper

import android.content.Context
import com.caltelin.driver.R
import com.caltelin.driver.data.models.JobPoolBid
import com.caltelin.driver.settings.SessionManager
import com.google.android.gms.maps.model.LatLng
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

// Texts that the mappers build from a booking's time and stops.

fun formatDate(context: Context, sessionManager: SessionManager, time: Instant?): String =
    time?.atZone(sessionManager.zone())?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
        .withLocale(context.resources.configuration.locales[0])).orEmpty()

/**
 * This is the short localized time style, so whether the clock is 12-hour or 24-hour follows the
 * first locale, not the session's zone.
 */
fun formatTime(context: Context, sessionManager: SessionManager, time: Instant?): String =
    time?.atZone(sessionManager.zone())?.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
        .withLocale(context.resources.configuration.locales[0])).orEmpty()

/** "3 stops", counting every stop after the pickup. */
fun formatStops(context: Context, stops: List<JobPoolBid.Stop>?): String {
    // The pickup is not counted: four stops give 3, and one stop, none or null give 0 after the
    // clamp, so the plural never sees a negative number.
    val count = ((stops?.size ?: 0) - 1).coerceAtLeast(0)
    // count is passed twice: once to choose the plural form and once to fill its placeholder.
    return context.resources.getQuantityString(R.plurals.pl_stop_count, count, count)
}

/** Where the route ends: the pickup on a one-way job, else the last stop. */
fun routeLatLng(stops: List<JobPoolBid.Stop>?, oneWay: Boolean): LatLng? =
    (if (oneWay) stops?.firstOrNull() else stops?.lastOrNull())?.latLng()

/** The route from the first stop to the last, one address a line. */
fun formatRoute(context: Context, oneWay: Boolean, stops: List<JobPoolBid.Stop>?): String =
    if (oneWay) stops?.firstOrNull()?.address?.trim().orEmpty()
    else stops.orEmpty().mapNotNull { it.address?.trim() }.joinToString("\n")

/** The drop-off's address, none on a one-way job. */
fun firstStopLabel(stops: List<JobPoolBid.Stop>?, oneWay: Boolean): String? =
    if (oneWay) null else stops?.lastOrNull()?.address?.trim()

/** The passengers the stops carry. */
fun formatSummary(context: Context, stops: List<JobPoolBid.Stop>?): String =
    (stops?.sumOf { it.passengers ?: 0 } ?: 0).toString()
