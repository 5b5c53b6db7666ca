/*
 * Forwards each watch state to ActivityWatchHandler; collectLatest cancels a still-running handler
 * once a newer state arrives.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun ActivityWatchCollector(activity: HomeActivity) {
	val homeViewModel = activity.viewModel()
	homeViewModel.watchState.collectLatest { ActivityWatchHandler(it, activity) }
}
