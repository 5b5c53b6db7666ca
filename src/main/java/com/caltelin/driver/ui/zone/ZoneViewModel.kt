package com.caltelin.driver.ui.zone

import android.app.Application
import androidx.lifecycle.ViewModel
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.di.Failure
import app.di.Progress
import app.di.Success
import app.di.UiState
import com.caltelin.driver.data.models.HeatMapLatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The zones and their queues; its state comes in with the zone screens. */
class ZoneViewModel @Inject constructor(
    val application: Application,
    val userComponentManager: UserComponentManager,
    val errorHandler: ApiErrorHandler
) : ViewModel() {
    /** The heatmap's points for the window last asked for: Progress, then Success(points) or Failure. */
    val heatMapPoints = MutableStateFlow<UiState>(Success(emptyList<HeatMapLatLng>(), true))

    /** Reads the pick-up and drop-off points of the last [minutes] minutes. */
    fun search(minutes: Int) {
        viewModelScope.launch {
            heatMapPoints.value = Progress(false)
            heatMapPoints.value = try {
                val points = userComponentManager.repository.driverService.getHeatMapBookingStops(minutes)
                Success(points, points.isEmpty())
            } catch (e: Exception) {
                Failure(errorHandler.getErrorMessage(e), e)
            }
        }
    }
}
