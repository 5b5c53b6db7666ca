/*
 * Listens for CANCEL_BIDDING broadcasts and, when the JSON payload names the job that the bid
 * detail page shows, runs that page's BidDialogLambda with tag 1. Any other broadcast or job
 * leaves the page untouched.
 */
package com.caltelin.driver.ui.booking.bid.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.bidding.BidDialogLambda
import app.logging.AppLogger
import org.json.JSONObject

/**
 * The job detail's CANCEL_BIDDING receiver (the merged `app.bidding.BookingActionReceiver`'s tag 0):
 * when bidding on the open job ends, the page says it is no longer available.
 */
class BookingActionReceiver(private val fragment: JobBidBookingDetailFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != "CANCEL_BIDDING") return
        // A missing payload is ignored, and malformed JSON is logged rather than crashing the receiver.
        intent.getStringExtra("payload")?.let { payload ->
            try {
                val json = JSONObject(payload)
                // The id match ignores case, so "ab12" in the payload matches a job id "AB12". A
                // payload without BookingId is skipped.
                if (json.has("BookingId") && fragment.args.jobPoolBid.details.id.equals(json.getString("BookingId"), true)) {
                    fragment.runAction(BidDialogLambda(fragment, 1))
                }
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        }
    }
}
