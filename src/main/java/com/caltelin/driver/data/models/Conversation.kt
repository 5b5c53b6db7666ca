package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** The chat with the dispatcher, as the server sends it. */
class Conversation(@Json(name = "messages") val messages: List<ChatMessage>? = null)
