package com.caltelin.driver.ui.booking.offers

import app.booking.ComponentActivityBase
import com.caltelin.driver.R
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.settings.SessionManager
import com.caltelin.driver.utils.SpeechRecognizerHandler
import com.squareup.moshi.Moshi

/** Shows a booking offered to the driver; its screen comes in with the offer job. */
class BookingOfferActivity : ComponentActivityBase(R.layout.activity_booking_offer, 0) {
    lateinit var moshi: Moshi
    lateinit var sessionManager: SessionManager
    lateinit var speechRecognizerHandler: SpeechRecognizerHandler
    lateinit var userComponentManager: UserComponentManager
}
