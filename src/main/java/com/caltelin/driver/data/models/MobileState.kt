package com.caltelin.driver.data.models

import app.model.LoadStateKind
import com.squareup.moshi.Json

/** The driver's state on the server. */
class MobileState(@Json(name = "DriverStatus") val status: LoadStateKind? = null) {
    fun isOffline() = status == LoadStateKind.OFFLINE
}
