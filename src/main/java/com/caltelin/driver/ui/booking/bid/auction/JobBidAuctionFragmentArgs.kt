/*
 * Carries the auction dialog's three arguments and rebuilds them from a navigation Bundle:
 * jobPoolBid is read from the key bookingAmount, and bidType from bidCategory.
 */
package com.caltelin.driver.ui.booking.bid.auction

import android.os.Bundle
import androidx.navigation.NavArgs
import com.caltelin.driver.data.models.BiddingTab

/** The auction dialog's arguments, as its action (bookingAmount, bookingId, bidCategory) gives them. */
data class JobBidAuctionFragmentArgs(
    val jobPoolBid: Float,
    val bookingId: String,
    val bidType: BiddingTab
) : NavArgs {
    companion object {
        /**
         * A missing bookingAmount reads as 0f, but a missing bookingId or bidCategory throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): JobBidAuctionFragmentArgs = JobBidAuctionFragmentArgs(
            bundle.getFloat("bookingAmount"),
            requireNotNull(bundle.getString("bookingId")) { "Required argument \"bookingId\" is missing" },
            requireNotNull(bundle.getSerializable("bidCategory") as BiddingTab?) { "Required argument \"bidCategory\" is missing" }
        )
    }
}
