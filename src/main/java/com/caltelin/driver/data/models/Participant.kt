package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** One side of the chat: the driver or a dispatcher. */
data class Participant(
    @Json(name = "_id") val id: String?,
    @Json(name = "DisplayName") val displayName: String?,
    @Json(name = "AvatarUrl") val avatarUrl: String? = null,
)
