package com.caltelin.driver.data.models

/** A card saved on the driver's account, as the server sends it. */
class PaymentCard(
    val id: String? = null,
    val lastFour: String? = null,
    val expiryMonth: Int? = null,
    val expiryYear: Int? = null,
    val holderName: String? = null,
    val isDefault: Boolean? = null,
    val brand: String? = null
)
