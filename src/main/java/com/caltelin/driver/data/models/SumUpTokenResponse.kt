package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** The card-reader service's sign-in answer. */
class SumUpTokenResponse(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String? = null
)
