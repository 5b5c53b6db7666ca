package account.profile.collectors

import com.caltelin.driver.data.models.Driver
import com.caltelin.driver.ui.account.profile.ProfileViewModel
import kotlinx.coroutines.delay
import app.di.Progress
import util.toFailure
import util.toSuccess

class UpdateFirstNameTask(private val value: String, private val viewModel: ProfileViewModel) {

    suspend operator fun invoke() {
        try {
            val firstName = viewModel.getDriver()?.firstName
            // Skips the request when the first name already matches; a missing driver always
            // triggers an update.
            if (value != firstName) {
                viewModel.saveResultState.value = Progress(true)
                val driver = Driver.UpdateProfile(firstName = value)
                val result = viewModel.userManager.api.updateProfile(driver)
                // Re-fetch follows a fixed 1500 ms pause; saveResultState carries progress and the
                // outcome.
                delay(1500)
                viewModel.fetchDriver(false)
                viewModel.saveResultState.value = result.toSuccess()
            }

        } catch (e: Exception) {
            viewModel.saveResultState.value = viewModel.apiErrorHandler.handle(e).toFailure(e, retry = true)
        }
    }
}
