package com.caltelin.driver.data.models

import app.model.DriverModel
import app.model.InvoiceModel
import org.threeten.bp.LocalDate

/** A statement as the payment screens show it. */
data class PaymentModel(
    val id: String,
    val reference: String,
    val startDate: LocalDate,
    val endDate: LocalDate,
    val amount: Double,
    val jobCount: Int,
    val invoice: InvoiceModel?,
    val creditNote: InvoiceModel?,
    val driver: DriverModel?,
    val dueIn: String,
    val invoiceTotal: Double,
    val creditNoteTotal: Double,
    val payable: Double
)
