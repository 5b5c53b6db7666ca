package com.caltelin.driver.data.models

import org.threeten.bp.LocalDate

/** One weekly statement of the driver's account, as the server sends it. */
class Payment(
    val id: String? = null,
    val reference: String? = null,
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null,
    val amount: Double? = null,
    val jobCount: Int? = null,
    val invoice: Invoice? = null,
    val creditNote: Invoice? = null,
    val driver: Driver? = null
)
