package com.caltelin.driver.data.remote

import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableStateFlow

/** Feature switches that the server sets for this app; read in with the screens that use them. */
class RemoteConfig(val moshi: Moshi) {
    /** Whether the home screen offers the connected taxi meter; off until the server turns it on. */
    val connectedMeterEnabled = MutableStateFlow(false)

    /** The same switch, as the settings screen names it: it also offers the meter's settings. */
    val meterEnabled get() = connectedMeterEnabled
}
