package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** The app installation the server has on record for this driver. */
data class InstalledDeviceDetail(
    @Json(name = "FirebaseInstallationId") val firebaseInstallationId: String? = null
)
