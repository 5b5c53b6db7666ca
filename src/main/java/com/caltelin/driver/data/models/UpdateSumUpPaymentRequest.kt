package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** A card payment's outcome, as sent to the server; more fields come in with the payment screen. */
class UpdateSumUpPaymentRequest(
    @Json(name = "transactionId") val transactionId: String? = null,
    @Json(name = "BookingId") val bookingId: String? = null
)
