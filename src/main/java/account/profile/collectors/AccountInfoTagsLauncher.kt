/*
 * Feeds the view model's refreshTriggerView into an AccountInfoTagsUpdater, which is built once
 * per call and reused for every state collected.
 */
package account.profile.collectors

import com.caltelin.driver.ui.account.profile.AccountInfoFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class AccountInfoTagsLauncher(private val fragment: AccountInfoFragment) {
    suspend operator fun CoroutineScope.invoke() {
        fragment.viewModel.refreshTriggerView.collectLatest(AccountInfoTagsUpdater(fragment)::emit)
    }
}
