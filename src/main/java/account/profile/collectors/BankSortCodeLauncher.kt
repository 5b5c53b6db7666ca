package account.profile.collectors

import com.caltelin.driver.ui.account.profile.AccountInfoFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class BankSortCodeLauncher(private val fragment: AccountInfoFragment) {
    suspend operator fun CoroutineScope.invoke() {
        // Loading states drive the sort code button; collectLatest drops a stale emit.
        fragment.viewModel.loadingView.collectLatest(BankSortCodeButtonUpdater(fragment)::emit)
    }
}
