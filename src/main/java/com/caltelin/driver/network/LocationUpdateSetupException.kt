/*
 * Exception wrapping a failure to set up location updates.
 */
package com.caltelin.driver.network

class LocationUpdateSetupException(cause: Throwable) : Exception(cause)
