/*
 * Starts a background refresh of the driver's mobile state and emits Unit at once, without waiting
 * for the refresh.
 */
package app.booking

import com.caltelin.driver.ui.booking.offers.BookingOfferViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.di.Failure
import app.di.Success
import com.excel.cab9.driversapp.BuildConfig

class RefreshCab9Data(
    private val viewModel: BookingOfferViewModel
) {
    suspend operator fun FlowCollector<Any?>.invoke() {
        val repository = viewModel.dependencies.repository
        // Launched in the repository's scope, so emit returns before the fetch ends;
        // mobileStateFlow later receives Success, with mobileState also cached, or Failure
        // carrying the error handler's message.
        repository.scope.launch {
            repository.mobileStateFlow.value = try {
                Success<Any?>(repository.driverService.getMobileState(null, BuildConfig.VERSION_NAME).also { repository.mobileState = it }, false)
            } catch (e: Exception) {
                Failure(repository.errorHandler.getErrorMessage(e), e)
            }
        }
        emit(Unit)
    }
}
