/*
 * Forwards each selected nav item from the view model to BottomNavSelector; collectLatest cancels
 * an unfinished selection once a newer value arrives.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.flow.collectLatest

class HomeViewModelCollector(private val activity: HomeActivity) {

    suspend fun collect() {
        activity.homeViewModel.selectedNavItem.collectLatest(BottomNavSelector(activity)::select)
    }
}
