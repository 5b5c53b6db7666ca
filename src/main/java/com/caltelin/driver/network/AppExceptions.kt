/*
 * Exception types for failures specific to the app's screens and services. Each one carries a
 * fixed message, a given message or a wrapped cause, so the code that catches them can tell them
 * apart by type.
 */
package com.caltelin.driver.network

/** A page of a web screen failed to load. */
class WebViewException(message: String) : Exception(message)

/** The device's web view can't exchange messages with the payment page. */
class UnsupportedWebViewException : Exception("Web messages are not supported by this web view")

/** The push token could not be read or sent. */
class FirebaseTokenException(cause: Throwable) : Exception(cause)

/** A job pool row that can't be read at the position tapped or swiped. */
class InvalidBidItemException : Exception {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}

/** A bid on a pool job that is no longer open. */
class JobBidExpiredException : Exception("The job is no longer open to bids")
