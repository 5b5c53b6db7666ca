package com.caltelin.driver.network

/**
 * The code argument is accepted but not stored.
 */
class BookingOfferException : Exception {
    constructor(msg: String) : super(msg)
    constructor(message: String?, code: Int) : super(message)
    constructor(e: Throwable?) : super(e)
}
