/*
 * Navigation directions to a booking's page, carrying its id.
 */
package app.booking

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.caltelin.driver.R

/** To the booking page of [bookingId] (decision 4: `action_home_to_booking`). */
data class BidNavigator(val bookingId: String) : NavDirections {
    override val actionId: Int = R.id.action_home_to_booking

    /**
     * A fresh bundle on every read, holding the id under bookingId.
     */
    override val arguments: Bundle get() = bundleOf("bookingId" to bookingId)
}
