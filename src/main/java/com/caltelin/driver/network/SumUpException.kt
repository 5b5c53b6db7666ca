/*
 * Exception carrying a message, optionally with its underlying cause.
 */
package com.caltelin.driver.network

class SumUpException : Exception {
    constructor(msg: String, ex: Throwable) : super(msg, ex)
    constructor(msg: String?) : super(msg)
}
