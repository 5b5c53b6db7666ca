package com.caltelin.driver.data.models

/** An invoice or credit note of a statement, as the server sends it. */
class Invoice(
    val id: String? = null,
    val total: Double? = null,
    val net: Double? = null,
    val vat: Double? = null,
    val commission: Double? = null,
    val fees: Double? = null,
    val adjustments: Double? = null,
    val paid: Double? = null,
    val due: Double? = null,
    val balance: Double? = null
)
