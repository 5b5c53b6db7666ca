/*
 * Payment event whose payload is an already parsed JSONObject.
 */
package app.ixlemex.coroutines

import org.json.JSONObject

data class TakePayment(val jsonObject: JSONObject) : PaymentEvent()
