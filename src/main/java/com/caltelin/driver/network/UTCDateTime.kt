package com.caltelin.driver.network

import com.squareup.moshi.JsonQualifier

/** Marks an Instant sent as an ISO-8601 UTC text (UTCDateTimeAdapter). */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class UTCDateTime

/** Marks an OffsetDateTime sent as an ISO-8601 text with its offset (UTCOffsetDateTimeAdapter). */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class UTCOffsetDateTime
