package com.caltelin.driver.ui.booking.offers

import com.caltelin.driver.base.Cab9DriverApp
import com.squareup.moshi.Moshi

/** Keeps the booking offer that is showing; its work comes in with the offer screen. */
class BookingOfferManager(val app: Cab9DriverApp, val moshi: Moshi)
