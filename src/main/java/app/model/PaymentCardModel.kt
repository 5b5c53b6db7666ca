/*
 * Holds a saved payment card for display, with a drawable resource ID for the icon of its card
 * type.
 */
package app.model

import androidx.annotation.DrawableRes

data class PaymentCardModel(
    val id: String,
    val number: String,
    val expMonth: Int,
    val expYear: Int,
    val billingName: String,
    val isDefault: Boolean,
    val type: String,
    @DrawableRes val typeIconResId: Int,
)
