package com.caltelin.driver.data.models

import app.model.BookingDetails

/** A pool job as the bidding screens show it. */
data class JobPoolBidModel(
    val details: BookingDetails,
    val bidAccepted: Boolean,
    val priceBid: Boolean,
    val canModify: Boolean,
    /** True on an auction job: the driver names the price; else a bid takes the job at its price. */
    val canBid: Boolean = false
) : java.io.Serializable
