/*
 * Holds the booking page's single argument. fromBundle throws IllegalArgumentException with a
 * message when the Bundle has no bookingId string.
 */
package com.caltelin.driver.ui.booking.detail

import android.os.Bundle
import androidx.navigation.NavArgs

/** The booking page's argument: the booking's id. */
data class BookingDetailFragmentArgs(val bookingId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BookingDetailFragmentArgs =
            BookingDetailFragmentArgs(requireNotNull(bundle.getString("bookingId")) { "Required argument \"bookingId\" is missing" })
    }
}
