package app.home.flow

import com.caltelin.driver.ui.home.HomeFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun HomeFragment.collectModel() {
    homeViewModel.avatar.collectLatest(HomeAvatarCollector(this))
}
