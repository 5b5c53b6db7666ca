/*
 * Loads the zone overview and the heatmap for the zone screens. Each load sets Progress, then
 * Success or Failure. The zone rows are parsed from a JSON array returned by getPlot, and the
 * nearest zone's name is published as the title. Heatmap points come ready-made from the driver
 * service.
 */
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
import kotlinx.coroutines.Job
import app.collection.DateList
import app.di.EmptyPayments
import app.model.ZoneModel
import app.model.ZoneModelResult
import com.caltelin.driver.network.NoLocationFoundException
import com.google.android.gms.maps.model.LatLng
import org.json.JSONArray

/** The zones and their queues; its state comes in with the zone screens. */
class ZoneViewModel @Inject constructor(
    val application: Application,
    val userComponentManager: UserComponentManager,
    val errorHandler: ApiErrorHandler
) : ViewModel() {
    /** The heatmap's points for the window last asked for: Progress, then Success(points) or Failure. */
    val heatMapPoints = MutableStateFlow<UiState>(Success(emptyList<HeatMapLatLng>(), true))

    /** The zone overview around the driver: Progress, then Success(ZoneModelResult) or Failure. */
    val zones = MutableStateFlow<UiState>(EmptyPayments)

    /** The zone overview's title: the nearest zone's name. */
    val zoneTitle = MutableStateFlow("")

    /** The server the zone overview is read from, once the driver is signed in. */
    val zoneHost get() = userComponentManager.repository.driverService

    /** The zone overview's polling while the panel is open (ZonePollingTask). */
    var pollingJob: Job? = null

    /** Reads the zone overview around [latLng]: each zone's bookings due now, within 15, 30, 45, 60 minutes and drivers. */
    suspend fun loadZones(latLng: LatLng?) {
        // Collectors see Progress before the network call starts.
        zones.value = Progress(false)
        zones.value = try {
            // Without a location, the catch below turns this into a Failure.
            if (latLng == null) throw NoLocationFoundException()
            // string() reads the whole body; a null response body leaves body null.
            val body = userComponentManager.repository.driverService.getPlot(latLng.latitude, latLng.longitude).body()?.string()
            // A missing body parses as an empty array. A body that is not a JSON array throws
            // JSONException, which becomes a Failure.
            val rows = JSONArray(body ?: "[]")
            // A missing Area becomes an empty string and missing counts become 0. Distance and
            // RankPosition are null only when their key is absent.
            val models = (0 until rows.length()).map { rows.getJSONObject(it) }.map { row ->
                ZoneModel(
                    row.optString("Area"), row.optInt("Drivers"),
                    if (row.has("Distance")) row.optDouble("Distance") else null,
                    if (row.has("RankPosition")) row.optInt("RankPosition") else null,
                    DateList(listOf("BookingsNow", "Bookings15", "Bookings30", "Bookings45", "Bookings60").map { row.optInt(it) })
                )
            }
            // Set before zones, and only on success; for an empty list the title becomes an empty
            // string.
            zoneTitle.value = models.firstOrNull()?.areaName.orEmpty()
            // The second argument is true when no zone came back.
            Success(ZoneModelResult(listOf(DateList(listOf(0, 15, 30, 45, 60))), models), models.isEmpty())
        } catch (e: Exception) {
            Failure(errorHandler.getErrorMessage(e), e)
        }
    }

    /** Reads the pick-up and drop-off points of the last [minutes] minutes. */
    fun search(minutes: Int) {
        // Each call launches its own load, and whichever finishes last sets heatMapPoints.
        viewModelScope.launch {
            heatMapPoints.value = Progress(false)
            heatMapPoints.value = try {
                val points = userComponentManager.repository.driverService.getHeatMapBookingStops(minutes)
                // As with zones, the empty flag is true when no points came back.
                Success(points, points.isEmpty())
            } catch (e: Exception) {
                Failure(errorHandler.getErrorMessage(e), e)
            }
        }
    }
}
