/*
 * Hands each non-null avatar value to a HomeAvatarCollector, with the newest value winning.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun HomeFragment.collectModel() {
    homeViewModel.avatar.filterNotNull().collectLatest(HomeAvatarCollector(this)::collect)
}
