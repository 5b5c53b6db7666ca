/*
 * Merges the settings, profile and dashboard states through combineHomeStates and hands each
 * result to homeStatesHandler; nothing reaches the handler until all three flows have produced a
 * value.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

@Suppress("FunctionName")
suspend fun homeConfigCollector(activity: HomeActivity) {
    combine(
        activity.appConfigViewModel.settingsState,
        activity.appConfigViewModel.profileState,
        activity.homeViewModel.dashboardState,
        ::combineHomeStates
    ).collectLatest { state ->
        homeStatesHandler(activity, state)
    }
}
