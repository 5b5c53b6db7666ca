package com.caltelin.driver.services

import com.caltelin.driver.settings.SessionManager
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope

/** The live channel to the dispatch server; its connection comes in with the screens that listen to it. */
class SocketManager(val scope: CoroutineScope, val sessionManager: SessionManager, val moshi: Moshi)
