package app.home.flow

import com.caltelin.driver.ui.home.HomeFragment

// The collected flow never completes, so this suspends until cancelled.
suspend fun HomeFragment.collectHomeFragmentObserver() {
    // Observer tag 1 marks UI events, distinguishing them from the event-source collector that
    // passes 2.
    homeViewModel.uiEvents.collect(HomeFragmentStateObserver(this, 1))
}
