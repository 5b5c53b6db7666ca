package account.profile.collectors

import com.caltelin.driver.data.models.Driver
import com.caltelin.driver.ui.account.profile.ProfileViewModel
import kotlinx.coroutines.delay
import util.progress
import util.successOf
import util.toFailure

class UpdateLastNameTask(private val value: String, private val viewModel: ProfileViewModel) {

    suspend operator fun invoke() {
        try {
            val lastName = viewModel.getDriver()?.lastName
            // Skips the request when the last name already matches; a missing driver always
            // triggers an update.
            if (value != lastName) {
                // Progress and outcome go out as saveEvents emissions rather than a held state, so
                // late collectors miss them.
                viewModel.saveEvents.emit(progress())
                val driver = Driver.UpdateProfile(lastName = value)
                val result = viewModel.userManager.api.updateProfile(driver)
                delay(1500)
                viewModel.fetchDriver(false)
                viewModel.saveEvents.emit(successOf(result))
            }

        } catch (e: Exception) {
            // Failures are emitted on saveEvents as retryable.
            viewModel.saveEvents.emit(viewModel.apiErrorHandler.handle(e).toFailure(e, retry = true))
        }
    }
}
