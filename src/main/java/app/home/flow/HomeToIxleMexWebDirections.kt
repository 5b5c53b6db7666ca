/*
 * Navigation action from the home screen to the web fragment, passing bookingId as a string
 * argument.
 */
package app.home.flow

import android.os.Bundle
import androidx.navigation.NavDirections
import com.caltelin.driver.R

data class HomeToIxleMexWebDirections(val bookingId: String) : NavDirections {
    override val actionId: Int
        get() = R.id.action_nav_home_to_ixleMexWebFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // The key must match the argument name that the destination reads.
            putString("bookingId", bookingId)
        }

    override fun toString(): String = "ActionNavHomeToIxleMexWebFragment(bookingId=$bookingId)"
}
