/*
 * Forwards each activity state to ActivityStateHandler; collectLatest cancels a still-running
 * handler once a newer state arrives.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun ActivityStateCollector(activity: HomeActivity) {
	val homeViewModel = activity.viewModel()
	homeViewModel.activityState.collectLatest { ActivityStateHandler(it, activity) }
}
