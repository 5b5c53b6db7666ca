package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** The server's answer to a sent message: the conversation's messages as stored. */
class RetryFailedMessageResponse(@Json(name = "data") val data: Conversation = Conversation())
