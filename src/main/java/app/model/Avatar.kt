/*
 * Reads the payment method names in server JSON into constants, each with its icon.
 */
package app.model

import androidx.annotation.DrawableRes
import com.caltelin.driver.R
import com.squareup.moshi.Json

/** How a booking is paid (its `PaymentMethod`), with the icon the booking page shows for it. */
enum class Avatar(@DrawableRes val icon: Int) {
    @Json(name = "Cash") CASH(R.drawable.ic_payments_cash),
    @Json(name = "Card") CARD(R.drawable.ic_payment_card),
    @Json(name = "OnAccount") ACCOUNT(R.drawable.ic_account_balance),
    OTHER(R.drawable.ic_wallet)
}
