package com.caltelin.driver.data.remote

import com.squareup.moshi.Moshi

/** Feature switches that the server sets for this app; read in with the screens that use them. */
class RemoteConfig(val moshi: Moshi)
