/*
 * Payment event whose payload is a raw JSON string.
 */
package app.ixlemex.coroutines

data class PriceChange(val jsonString: String) : PaymentEvent()
