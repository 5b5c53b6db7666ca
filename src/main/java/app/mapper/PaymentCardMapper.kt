/*
 * Maps a PaymentCard into a PaymentCardModel. Null text fields become empty and a null isDefault
 * becomes false. A card icon drawable is chosen from the brand.
 */
package app.mapper

import app.model.PaymentCardModel
import com.caltelin.driver.R
import com.caltelin.driver.data.models.PaymentCard

class PaymentCardMapper : Mapper {
    /**
     * Expiry month and year must be non-null, or !! throws. Brand matching is case-sensitive, so
     * "Visa" gets the generic card icon.
     */
    override fun map(input: Any?): Any? {
        val input = input as PaymentCard
        return PaymentCardModel(
            input.id.orEmpty(),
            input.lastFour.orEmpty(),
            input.expiryMonth!!,
            input.expiryYear!!,
            input.holderName.orEmpty(),
            input.isDefault ?: false,
            input.brand.orEmpty(),
            when (input.brand) {
                "mastercard" -> R.drawable.icon_mastercard
                "amex" -> R.drawable.icon_amex
                "visa" -> R.drawable.icon_visa
                "maestro" -> R.drawable.icon_maestro
                else -> R.drawable.icon_generic_credit_card
            }
        )
    }
}
