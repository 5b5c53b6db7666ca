package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** A file the server stored for the chat. */
class UploadFileResponse(@Json(name = "_id") val id: String? = null, @Json(name = "Url") val url: String? = null)
