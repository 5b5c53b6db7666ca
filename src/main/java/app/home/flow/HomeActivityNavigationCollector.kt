/*
 * Each successful bookings result navigates to the bookings screen and passes the list size,
 * unless bookings is already the current destination; other results are ignored.
 */
package app.home.flow

import app.di.Success
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun HomeActivity.collectNavigation() {
    homeViewModel.bookings.collectLatest { result ->
        if (result is Success<*>) {
            val currentDestination = navController.currentDestination
            if (currentDestination?.id != R.id.fragmentBookings) {
                navigateTo(R.id.fragmentBookings, (result.data as List<*>).size)
            }
        }
    }
}
