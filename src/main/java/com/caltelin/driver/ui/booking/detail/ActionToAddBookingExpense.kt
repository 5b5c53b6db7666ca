/*
 * Navigation directions from the booking page to the add-expense destination, sending the booking
 * id in the Bundle under the key bookingId.
 */
package com.caltelin.driver.ui.booking.detail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.caltelin.driver.R

/** From the booking page to adding an expense to the booking [bookingId]. */
data class ActionToAddBookingExpense(val bookingId: String) : NavDirections {
    override val actionId: Int get() = R.id.action_booking_to_add_expense
    override val arguments: Bundle get() = Bundle().apply { putString("bookingId", bookingId) }
}
