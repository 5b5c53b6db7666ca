/*
 * Navigation directions that carry the booking id under the key bookingId; each access builds a
 * fresh bundle.
 */
package home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.caltelin.driver.R

/** From home to the driver's current booking. */
data class ActionHomeToBooking(val bookingId: String) : NavDirections {
    override val actionId: Int
        get() = R.id.action_home_to_booking
    override val arguments: Bundle
        get() = Bundle().apply { putString("bookingId", bookingId) }
}
