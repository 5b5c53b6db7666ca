/*
 * Moshi adapter converting ISO-8601 strings with an offset, such as 2020-01-01T10:00+02:00, to and
 * from OffsetDateTime.
 */
package com.caltelin.driver.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.OffsetDateTime

class UTCOffsetDateTimeAdapter {
    @FromJson
    @UTCOffsetDateTime
    fun fromJson(value: String): OffsetDateTime {
        return OffsetDateTime.parse(value)
    }

    @ToJson
    fun toJson(@UTCOffsetDateTime value: OffsetDateTime) = value.toString()
}
