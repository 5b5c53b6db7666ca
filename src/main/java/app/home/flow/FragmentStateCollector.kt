/*
 * Drives the dispatch buttons and progress bar from dispatchInProgress; a newer value cancels any
 * unfinished ProgressVisibilityCollector call.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeFragment
import kotlinx.coroutines.flow.collectLatest

internal class FragmentStateCollector(
    private val fragment: HomeFragment,
) {
    suspend fun load() {
        val viewModel = fragment.appConfigViewModel
        viewModel.dispatchInProgress.collectLatest { ProgressVisibilityCollector(fragment).emit(it) }
    }
}
