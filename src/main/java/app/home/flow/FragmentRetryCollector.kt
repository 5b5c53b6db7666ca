/*
 * Forwards each retryState value from the fragment's appConfigViewModel to a new
 * FragmentRetryUpdater; collectLatest cancels an unfinished update when a newer value arrives.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeFragment
import kotlinx.coroutines.flow.collectLatest

internal class FragmentRetryCollector(
    private val fragment: HomeFragment,
) {
    suspend fun invoke() {
        fragment.run {
            val viewModel = appConfigViewModel
            viewModel.retryState.collectLatest { FragmentRetryUpdater(fragment).emit(it) }
        }
    }
}
