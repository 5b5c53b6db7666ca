package payments

/** The server's answer to a card payment's outcome. */
data class PaymentResult(val statusCode: Int, val transactionId: String?, val errorMessage: String?)
