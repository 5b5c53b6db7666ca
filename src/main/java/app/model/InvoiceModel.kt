package app.model

/** An invoice or credit note as the payment screens show it. */
data class InvoiceModel(
    val id: String,
    val total: Double,
    val net: Double,
    val vat: Double,
    val commission: Double,
    val fees: Double,
    val adjustments: Double,
    val paid: Double,
    val due: Double,
    val balance: Double
) : java.io.Serializable
