/*
 * Renders every UI state through the observer in kind 0 mode.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeFragment

internal suspend fun HomeFragment.collectState() {
    homeViewModel.uiState.collect(HomeFragmentStateObserver(this, 0))
}
