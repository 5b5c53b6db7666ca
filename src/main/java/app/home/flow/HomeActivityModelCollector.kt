/*
 * Renders the view model's UI state on the activity, newest state winning.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun HomeActivity.collectActivityModel() {
    homeViewModel.uiState.collectLatest(HomeActivityStateCollector(this))
}
