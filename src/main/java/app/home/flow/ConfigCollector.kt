/*
 * Passes each configState value to configStateHandler; collectLatest cancels a still-running
 * handler when a newer state arrives.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.flow.collectLatest

@Suppress("FunctionName")
suspend fun configCollector(activity: HomeActivity) {
    activity.appConfigViewModel.configState.collectLatest { state ->
        configStateHandler(activity, state)
    }
}
