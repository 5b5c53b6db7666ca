/*
 * Builds a PaymentModel from a Payment. Converting the nested invoice, credit note and driver is
 * handed to the injected mappers' extension functions through with(...). startDate and endDate
 * must be non-null.
 */
package app.mapper

import android.content.Context
import com.caltelin.driver.R
import com.caltelin.driver.data.models.Payment
import com.caltelin.driver.data.models.PaymentModel
import java.util.Locale
import kotlin.math.abs
import org.threeten.bp.temporal.WeekFields

class PaymentMapper(
    val context: Context,
    val invoiceMapper: InvoiceMapper,
    val driverMapper: DriverMapper,
) : Mapper {
    override fun map(input: Any?): Any? {
        val input = input as Payment
        return input.toPaymentModel()
    }

    fun Payment.toPaymentModel(): PaymentModel {
        // This gives the end date's day-of-week number, from 1 to 7, counted from the first
        // weekday of the ENGLISH locale. The number fills the due-in string.
        val dueIn = endDate!!.get(WeekFields.of(Locale.ENGLISH).dayOfWeek())
        // The last value nets the credit against the invoice using the credit's absolute size, and
        // it never goes below zero. For example, invoice 100 and credit -30 give 70, while credit
        // 120 gives 0.0.
        return PaymentModel(
            id.orEmpty(),
            reference.orEmpty(),
            startDate!!,
            endDate!!,
            amount ?: 0.0,
            jobCount ?: 0,
            with(invoiceMapper) { invoice?.toInvoiceModel() },
            with(invoiceMapper) { creditNote?.toInvoiceModel() },
            with(driverMapper) { driver?.toDriverModel() },
            context.getString(R.string.drivers_due_in_days, dueIn),
            invoice?.total ?: 0.0,
            creditNote?.total ?: 0.0,
            if (abs(creditNote?.total ?: 0.0) > invoice?.total ?: 0.0) 0.0
            else (invoice?.total ?: 0.0) - abs(creditNote?.total ?: 0.0)
        )
    }
}
