/*
 * Forwards every location update from the shared location manager to forwardLocation, suspending
 * until cancelled.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun HomeActivity.collectHomeActivityState() {
    homeViewModel.userComponentManager.sharedLocationManager.locationUpdates.collectLatest { forwardLocation(it) }
}
