package app.home.flow

import com.caltelin.driver.ui.home.HomeFragment

// The collected flow never completes, so this suspends until cancelled.
suspend fun HomeFragment.collectHomeFragmentFlow() {
    // Tag 2 marks event-source events.
    homeViewModel.eventSource.events.collect(HomeFragmentStateObserver(this, 2))
}
