package account.profile.collectors

import com.caltelin.driver.ui.account.profile.ProfileViewModel
import util.progress
import util.toFailure
import util.toSuccess

class LoadProfileTask(private val forceRefresh: Boolean, private val viewModel: ProfileViewModel) {

    suspend operator fun invoke() {
        try {

            // A forced refresh shows progress on refreshTrigger; otherwise progress goes out as a
            // one-shot saveEvents emission, and refreshTrigger only gets the final result.
            if (forceRefresh) {
                viewModel.refreshTrigger.value = progress()
            } else {
                viewModel.saveEvents.emit(progress())
            }

            val result = viewModel.userManager.loadDriver()
            viewModel.refreshTrigger.value = result.toSuccess()
        } catch (e: Exception) {
            // Any failure, including from the progress emission, lands on refreshTrigger.
            viewModel.refreshTrigger.value = viewModel.apiErrorHandler.handle(e).toFailure(e)
        }
    }
}
