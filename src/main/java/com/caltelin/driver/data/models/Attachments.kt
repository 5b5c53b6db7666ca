package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** A file sent with a chat message: its id from the upload and where it is served. */
data class Attachments(
    @Json(name = "_id") val id: String? = null,
    @Json(name = "Url") val url: String? = null,
)
