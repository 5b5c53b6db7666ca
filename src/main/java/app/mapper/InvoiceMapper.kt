/*
 * Converts an Invoice into an InvoiceModel, turning a null id into an empty string and each null
 * amount into 0.0.
 */
package app.mapper

import app.model.InvoiceModel
import com.caltelin.driver.data.models.Invoice

class InvoiceMapper : Mapper {
    override fun map(input: Any?): Any? {
        val input = input as Invoice
        return input.toInvoiceModel()
    }

    /**
     * PaymentMapper also calls this through with(invoiceMapper).
     */
    fun Invoice.toInvoiceModel() = InvoiceModel(
        id.orEmpty(),
        total ?: 0.0,
        net ?: 0.0,
        vat ?: 0.0,
        commission ?: 0.0,
        fees ?: 0.0,
        adjustments ?: 0.0,
        paid ?: 0.0,
        due ?: 0.0,
        balance ?: 0.0
    )
}
