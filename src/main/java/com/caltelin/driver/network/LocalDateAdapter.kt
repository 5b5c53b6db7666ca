/*
 * A Moshi adapter pair that turns ISO-8601 date strings into threetenbp LocalDate values and back.
 * A string in any other form makes parse throw DateTimeParseException, which fails the whole JSON
 * read.
 */
package com.caltelin.driver.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDate

/** Reads and writes a date as the server sends it (ISO, e.g. 2026-12-07): the statements' weeks. */
class LocalDateAdapter {
    @FromJson
    fun fromJson(value: String): LocalDate = LocalDate.parse(value)

    @ToJson
    fun toJson(value: LocalDate): String = value.toString()
}
