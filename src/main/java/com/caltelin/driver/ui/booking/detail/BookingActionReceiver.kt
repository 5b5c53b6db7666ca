/*
 * Receives local broadcasts about a booking being unallocated or cancelled. When the payload's
 * BookingId matches the booking page's bookingId, ignoring case, it disables both buttons and
 * passes runAction a block that sets a title, a message and an OK button. Broadcasts with another
 * action, no payload or another booking change nothing.
 */
package com.caltelin.driver.ui.booking.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.logging.AppLogger
import com.caltelin.driver.R
import org.json.JSONObject

/**
 * The booking page's BOOKING_UNALLOCATED and BOOKING_CANCELLED receiver (the merged
 * `app.bidding.BookingActionReceiver`'s tag 1): when the open booking is taken away, its buttons
 * are disabled and the push's title and body are shown.
 */
class BookingActionReceiver(private val fragment: BookingDetailFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        if (action != "BOOKING_UNALLOCATED" && action != "BOOKING_CANCELLED") return
        // The non-null assertion holds because a null intent gives a null action, which has
        // already returned above.
        intent!!.getStringExtra("payload")?.let { payload ->
            try {
                val json = JSONObject(payload)
                if (json.has("BookingId") && fragment.args.bookingId.equals(json.getString("BookingId"), true)) {
                    // Empty title or body extras are treated like missing ones and replaced by local
                    // strings; only the fallback title differs by action.
                    val title = intent.getStringExtra("title").orEmpty().ifEmpty {
                        fragment.getString(if (action == "BOOKING_CANCELLED") R.string.lb_booking_no_longer_available else R.string.lbl_booking_unallocated)
                    }
                    val message = intent.getStringExtra("body").orEmpty().ifEmpty { fragment.getString(R.string.booking_taken) }
                    // The binding exists from onViewCreated to onDestroyView, and the receiver is
                    // registered only between onStart and onStop, which lies inside that span.
                    fragment.binding!!.btnPrimary.isEnabled = false
                    fragment.binding!!.btnSecondary.isEnabled = false
                    fragment.runAction {
                        it.setTitle(title)
                        it.setMessage(message)
                        it.setPositiveButton(R.string.ok) {}
                    }
                }
            } catch (e: Exception) {
                // JSON errors and a null binding both end up here and are only logged.
                AppLogger.error(e)
            }
        }
    }
}
