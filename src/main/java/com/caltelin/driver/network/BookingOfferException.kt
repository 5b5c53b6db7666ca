package com.caltelin.driver.network

/**
 * The code argument is accepted but not stored.
 */
class BookingOfferException : Exception {
    constructor(msg: String) : super(msg)
    constructor(message: String?, code: Int) : super(message)
    constructor(e: Throwable?) : super(e)
}

/** An offer that could not be accepted. */
class BookingOfferAcceptException(message: String, cause: Throwable) : Exception(message, cause)

/** An offer that could not be rejected. */
class BookingOfferRejectException(message: String, cause: Throwable) : Exception(message, cause)

/** An offer that could not be marked read. */
class BookingOfferReadException(cause: Throwable) : Exception(cause)

/** The remote settings could not be fetched. */
class RemoteConfigException(message: String, cause: Throwable) : Exception(message, cause)

/** The app's settings could not be read from the server. */
class AppConfigException(cause: Throwable) : Exception(cause)
