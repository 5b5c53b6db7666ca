/*
 * Moshi adapter converting ISO-8601 instant strings such as 2020-01-01T10:00:00Z to and from
 * Instant.
 */
package com.caltelin.driver.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.Instant

class UTCDateTimeAdapter {
    @FromJson
    @UTCDateTime
    fun fromJson(value: String): Instant {
        return Instant.parse(value)
    }

    @ToJson
    fun toJson(@UTCDateTime value: Instant): String {
        return value.toString()
    }
}
