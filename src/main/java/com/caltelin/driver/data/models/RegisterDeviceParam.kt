package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** Registers this device's push token for the driver. */
data class RegisterDeviceParam(
    @Json(name = "DeviceToken") val deviceToken: String
)
