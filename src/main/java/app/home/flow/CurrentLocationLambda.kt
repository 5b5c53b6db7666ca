/*
 * Requests the device's current location and reports it through the home view model's location
 * state. Progress is published first, then exactly one outcome: success, a failure for a missing
 * location, or a failure carrying any thrown exception's message.
 */
package app.home.flow

import app.di.UiState
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeViewModel

class CurrentLocationLambda(private val model: HomeViewModel) {
    suspend operator fun invoke() {
        val emitter = model.currentLocationState

        try {
            emitter.value = app.di.Progress(true)
            // location request priority
            val coordinate = model.repositories.sharedLocationManager.fetchCurrentLocation(102)

            // A null result is reported as a failure, not thrown, so the catch block below never
            // sees it.
            if (coordinate == null) {
                val error = UiState.failure(model.app.getString(R.string.error_current_location), IllegalStateException(), true)
                emitter.value = error
                return
            }

            // The second Success argument is true only for an empty list result; any other value,
            // including a non-empty list, gets false.
            val result = if (coordinate is List<*> && coordinate.isEmpty()) {
                app.di.Success(coordinate, true)
            } else {
                app.di.Success(coordinate, false)
            }
            emitter.value = result

        } catch (e: Exception) {
            // Prefers the localized message and falls back to the unknown-error string when both
            // messages are null or empty.
            val msg = e.localizedMessage ?: e.message
            val displayError = if (msg.isNullOrEmpty()) {
                model.app.getString(R.string.error_unknown)
            } else {
                msg
            }
            emitter.value = UiState.failure(displayError, e, true)
        }
    }
}
