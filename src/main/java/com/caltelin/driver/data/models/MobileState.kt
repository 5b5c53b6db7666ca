package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** The driver's state on the server. */
class MobileState(@Json(name = "DriverStatus") val status: String? = null) {
    fun isOffline() = status == "Offline"
}
