/*
 * Loads one calendar month of payment statements, maps each one to a screen model with
 * paymentMapper and wraps the list in a UiState success.
 */
package com.caltelin.driver.data.repos

import android.app.Application
import app.api.BookingService
import app.api.DriverService
import app.mapper.PaymentCardMapper
import app.mapper.PaymentMapper
import app.di.UiState
import org.threeten.bp.LocalDate
import com.caltelin.driver.data.models.Payment

/** The driver's statements and cards on the server; its calls come in with the payment screens. */
class PaymentRepositoryImpl(
    val application: Application,
    val driverService: DriverService,
    val bookingService: BookingService,
    val paymentMapper: PaymentMapper,
    val paymentCardMapper: PaymentCardMapper
) {
    /** The statements of the month of [date], as the payment screens show them. */
    suspend fun getPayments(date: LocalDate): UiState {
        val first = date.withDayOfMonth(1)
        // The range runs from the month's first day to its last, both as ISO dates. Adding one
        // month to the first and subtracting a day lands on the last day whatever the month's
        // length; for any day in February of a non-leap year, that is the 1st to the 28th.
        val payments = driverService.getPayments(first.toString(), first.plusMonths(1).minusDays(1).toString())
        return UiState.success(payments.map { with(paymentMapper) { it.toPaymentModel() } })
    }
}
