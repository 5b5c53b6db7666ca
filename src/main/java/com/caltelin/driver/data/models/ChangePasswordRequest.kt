package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** The password change the server is asked for; [userId] is the signed-in driver's. */
class ChangePasswordRequest(
    @Json(name = "CurrentPassword") val currentPassword: String,
    @Json(name = "NewPassword") val newPassword: String,
    @Json(name = "NewPasswordRepeat") val newPasswordRepeat: String,
    @Json(name = "UserId") var userId: String? = null
)
