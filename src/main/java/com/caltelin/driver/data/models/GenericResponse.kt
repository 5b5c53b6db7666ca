package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** The plain answer of a server action: whether it worked and its message. */
data class GenericResponse(
    @Json(name = "Success") val success: Boolean? = null,
    @Json(name = "Message") val message: String? = null
)
