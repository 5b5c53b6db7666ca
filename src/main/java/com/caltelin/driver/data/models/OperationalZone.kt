package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** A zone where street hails may be taken; its boundary is an encoded polyline. */
class OperationalZone(
    @Json(name = "Id") @JvmField val id: String? = null,
    @Json(name = "Name") @JvmField val name: String? = null,
    @Json(name = "OverviewPolyline") @JvmField val overviewPolyline: String? = null
)
