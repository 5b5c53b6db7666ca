/*
 * Collects the shared location updates while the calling coroutine runs and constructs a
 * LocationUpdateHandler from each update and the activity.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.flow.collectLatest

class HomeActivityStateObserver(private val activity: HomeActivity) {

    suspend fun observe() {
        activity.homeViewModel.userComponentManager.sharedLocationManager.locationUpdates.collectLatest { LocationUpdateHandler(it, activity) }
    }
}
