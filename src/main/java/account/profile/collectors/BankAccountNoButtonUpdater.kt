/*
 * Mirrors a UiState stream onto the account number edit button, hiding it during Progress and
 * showing it for every other state.
 */
package account.profile.collectors

import com.caltelin.driver.ui.account.profile.AccountInfoFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.FlowCollector
import app.di.Failure
import app.di.Progress
import app.di.UiState

internal class BankAccountNoButtonUpdater(private val fragment: AccountInfoFragment) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        val binding = fragment.binding
        binding.btnEditAccountNo.show(value !is Progress)
        // A Failure also shows the button again and puts its message in a short Snackbar.
        if (value is Failure)
            Snackbar.make(binding.root, value.message, Snackbar.LENGTH_SHORT).show()
    }
}
