/*
 * Combines the app config flow through FlowCombiner, waits for 700 ms without a new value, then
 * passes the latest value to a new AppConfigUpdater. An update still running is cancelled when a
 * newer value comes through.
 */
package app.home.flow

import app.events.FlowCombiner
import com.caltelin.driver.ui.home.HomeFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

internal class HomeFragmentLoader(
    private val fragment: HomeFragment,
) {
    suspend fun load() {
        val viewModel = fragment.appConfigViewModel
        FlowCombiner(viewModel.appConfig, 2, fragment)
            .debounce(700L)
            .collectLatest {
                AppConfigUpdater(fragment).emit(it)
            }
    }
}
