/*
 * Loads job pools near a position and reports loading, success or failure on the view model's job
 * pool state.
 */
package app.home.flow

import app.di.UiState
import com.caltelin.driver.ui.home.AppConfigViewModel

class NearbyJobPoolLambda(private val model: AppConfigViewModel, private val latLng: com.google.android.gms.maps.model.LatLng) {
    suspend operator fun invoke() {
        val emitter = model.jobPoolState
        try {
            emitter.emit(UiState.loading())
            val result = model.repositories.jobPoolBidRepository.getJobPools(latLng)
            emitter.emit(UiState.success(result))
        } catch (e: Exception) {
            val displayError = model.errorHandler.getErrorMessage(e)
            // The failure is set through the state's value property, unlike the loading and
            // success emissions above, which use emit.
            model.jobPoolState.value = UiState.failure(displayError, e, true)
        }
    }
}
