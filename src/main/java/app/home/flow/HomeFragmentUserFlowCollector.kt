/*
 * Renders each user state from the user component on the fragment, newest state winning.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun HomeFragment.collectUserFlow() {
    userComponentManager.userComponent().userState.collectLatest(HomeFragmentUserStateCollector(this))
}
