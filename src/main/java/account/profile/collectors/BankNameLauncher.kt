package account.profile.collectors

import com.caltelin.driver.ui.account.profile.AccountInfoFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class BankNameLauncher(private val fragment: AccountInfoFragment) {
    suspend operator fun CoroutineScope.invoke() {
        // The bank name save's states drive its button; collectLatest drops a stale emit.
        fragment.viewModel.loadingView.collectLatest(BankNameButtonUpdater(fragment)::emit)
    }
}
