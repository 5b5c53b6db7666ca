package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** The street-hail settings: whether street hails are on, and the zones where they may be taken. */
class LanraTroConfig(
    @Json(name = "LanraTro") @JvmField val enabled: Boolean? = null,
    @Json(name = "OperationalZones") @JvmField val zones: List<OperationalZone> = emptyList()
)
