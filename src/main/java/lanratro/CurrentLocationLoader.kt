package lanratro

import com.caltelin.driver.ui.lanratro.CreateLanraTroBookingViewModel
import app.di.failureOf
import app.di.successOf
import app.di.Progress

/**
 * Looks up the address of the current location and gives it to the viewmodel as
 * addressState
 */
internal suspend inline fun CurrentLocationLoader(viewModel: CreateLanraTroBookingViewModel) {
    try {
        // Progress is published first so collectors can tell a lookup is running.
        viewModel.mutableAddressState.value = Progress(true)
        val response = viewModel.dependencies.sharedLocationManager.reverseGeocode(viewModel.currentLatLng())
        viewModel.mutableAddressState.value = successOf(response)
    } catch (e: Exception) {
        viewModel.mutableAddressState.value =
            failureOf(viewModel.errorHandler.getErrorMessage(e), e, true)
    }
}
