/*
 * Feeds the view model's saveResultView into an AccountEmailButtonUpdater, and collectLatest
 * cancels an unfinished emit whenever a newer state arrives.
 */
package account.profile.collectors

import com.caltelin.driver.ui.account.profile.AccountInfoFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class AccountEmailLauncher(private val fragment: AccountInfoFragment) {
    suspend operator fun CoroutineScope.invoke() {
        fragment.viewModel.saveResultView.collectLatest(AccountEmailButtonUpdater(fragment)::emit)
    }
}
