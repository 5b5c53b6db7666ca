/*
 * The events the payment page raises, as a closed set, so a when over them needs no else branch.
 */
package app.ixlemex.coroutines

/** What the payment page tells the app. */
sealed class PaymentEvent {
    class OpenPaymentGateway : PaymentEvent()

    class Close : PaymentEvent()

    class Success : PaymentEvent()

    class Error : PaymentEvent()

    data class PaymentTotalAvailable(val total: Double, val currency: String) : PaymentEvent()

    data class PaymentTotalChanged(val total: Double, val currency: String) : PaymentEvent()
}
