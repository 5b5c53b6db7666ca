package com.caltelin.driver.network

/** A page of a web screen failed to load. */
class WebViewException(message: String) : Exception(message)

/** The device's web view can't exchange messages with the payment page. */
class UnsupportedWebViewException : Exception("Web messages are not supported by this web view")

/** The push token could not be read or sent. */
class FirebaseTokenException(cause: Throwable) : Exception(cause)
