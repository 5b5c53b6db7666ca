package account.profile.collectors

import com.caltelin.driver.ui.account.profile.AccountInfoFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class BankSortCodeLauncher(private val fragment: AccountInfoFragment) {
    suspend operator fun CoroutineScope.invoke() {
        // The sort code save's states drive its button; collectLatest drops a stale emit.
        fragment.viewModel.errorView.collectLatest(BankSortCodeButtonUpdater(fragment)::emit)
    }
}
