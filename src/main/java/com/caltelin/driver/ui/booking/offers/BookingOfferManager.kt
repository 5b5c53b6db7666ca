/*
 * Opens the offer screen for pushed offer JSON once Moshi has decoded it as a BookingOfferPayload,
 * and passes the raw JSON to the screen as its extra. isBusy blocks repeat calls: show sets it,
 * then hands the manager itself to BookingOfferManagerResetter on a main-thread coroutine.
 */
package com.caltelin.driver.ui.booking.offers

import android.content.Intent
import app.booking.BookingOfferManagerResetter
import com.caltelin.driver.base.Cab9DriverApp
import com.caltelin.driver.data.models.BookingOfferPayload
import com.squareup.moshi.Moshi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Opens the offer screen for an offer that comes while the app is in front; busy for a moment after, so one offer opens one screen. */
class BookingOfferManager(val app: Cab9DriverApp, val moshi: Moshi) {
    var isBusy = false

    /** Shows the offer [offerJson] (the push's JSON) on the offer screen, unless one is just being opened. */
    fun show(offerJson: String) {
        if (isBusy) return
        // The decoded payload only serves as a check. A JSON null returns before isBusy is set,
        // and malformed JSON makes Moshi throw out of show.
        moshi.adapter(BookingOfferPayload::class.java).fromJson(offerJson) ?: return
        isBusy = true
        app.startActivity(
            Intent(app, BookingOfferActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(BookingOfferActivity.EXTRA_OFFER, offerJson)
        )
        MainScope().launch { BookingOfferManagerResetter(this@BookingOfferManager).run() }
    }
}
