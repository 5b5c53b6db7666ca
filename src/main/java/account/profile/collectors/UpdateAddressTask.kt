/*
 * Sends a profile update carrying only accountNumber when the new value differs, then waits, asks
 * the view model to fetch the driver again and reports through successState.
 */
package account.profile.collectors

import com.caltelin.driver.data.models.Driver
import com.caltelin.driver.ui.account.profile.ProfileViewModel
import kotlinx.coroutines.delay
import app.di.Progress
import app.di.failureOf
import app.di.successOf

class UpdateAddressTask(private val value: String, private val viewModel: ProfileViewModel) {

    suspend operator fun invoke() {
        try {
            val accountNumber = viewModel.driver?.accountNumber
            // A null driver gives a null account number, which never equals the non-null value, so
            // the update is sent. An equal value does nothing and publishes no state.
            if (value != accountNumber) {
                viewModel.successState.value = Progress(true)
                val driver = Driver.UpdateProfile(accountNumber = value)
                val result = viewModel.userManager.api.updateProfile(driver)
                delay(1500)
                viewModel.fetchDriver(false)
                viewModel.successState.value = successOf(result)
            }

        } catch (e: Exception) {
            viewModel.successState.value = failureOf(viewModel.apiErrorHandler.getErrorMessage(e), e)
        }
    }
}
