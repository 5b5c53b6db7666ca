package com.caltelin.driver.network

/** A place or address lookup gave no coordinates. */
class NoLocationFoundException : Exception()
