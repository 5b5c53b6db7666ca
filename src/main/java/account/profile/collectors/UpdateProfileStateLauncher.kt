/*
 * Feeds the view model's saveEventsView into an UpdateProfileStateCollector, and collectLatest
 * cancels an unfinished emit once a newer state arrives.
 */
package account.profile.collectors

import com.caltelin.driver.ui.account.profile.UpdateProfileFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class UpdateProfileStateLauncher(private val fragment: UpdateProfileFragment) {
    suspend operator fun CoroutineScope.invoke() {
        fragment.viewModel.saveEventsView.collectLatest(UpdateProfileStateCollector(fragment)::emit)
    }
}
