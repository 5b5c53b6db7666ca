/*
 * Loads the account for a filter into the view model's accountState, moving it from progress to
 * success, or to a failure built from the mapped error message and the exception.
 */
package app.home.flow

import com.caltelin.driver.ui.home.AppConfigViewModel
import app.di.Success
import app.di.Progress
import app.di.UiState
import app.model.AccountFilter

@Suppress("FunctionName")
suspend fun accountLoader(viewModel: AppConfigViewModel, filter: AccountFilter) {
    viewModel.run {
        try {
            accountState.value = Progress(true)
            // A list result marks success as empty only when it has no items; any other result is
            // never marked empty.
            repositories.accountRepository.loadAccount(filter).let { accountData ->
                accountState.value =
                    (if (accountData is List<*>) Success(
                        accountData,
                        accountData.isEmpty()
                    )
                    else Success(
                        accountData,
                        false
                    ))
            }
        } catch (e: Exception) {
            accountState.value = UiState.failure(errorMapper.getMessage(e), e, true)
        }
    }
}
