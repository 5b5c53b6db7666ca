/*
 * Loads the server's app config together with the street-hail config, retrying only the app-config
 * request, and hands both, with the driver's offline flag, to AppConfigLanraTroLambda. Street-hail
 * zones are kept as decoded polylines keyed by zone id, and their labels are built asynchronously.
 * The class also holds, as flows for the home screen, the map zoom state, the last shift, the
 * job-pool state and the visibility of the street-hail button.
 */
package com.caltelin.driver.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.caltelin.driver.data.remote.RemoteConfig
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import com.caltelin.driver.settings.SessionManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import model.AccessorState
import app.di.EmptyPayments
import app.di.UiState
import app.home.flow.AppConfigFetchLambda
import app.home.flow.AppConfigLanraTroLambda
import app.home.flow.AppConfigRemoteFetcher
import app.home.flow.AppConfigRepoRefresher
import app.booking.ExceptionLogger
import app.home.flow.RetryDelayFunction
import app.home.flow.ZoneLabelMapper
import app.model.DriverStatusState
import com.caltelin.driver.data.models.AppConfig
import com.caltelin.driver.data.models.LanraTroConfig
import com.caltelin.driver.data.models.OperationalZone
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import zones.ZoneLabels

/** The app's settings from the server; its state comes in with the home screen. */
class AppConfigViewModel @Inject constructor(
    val userComponentManager: UserComponentManager,
    val remoteConfig: RemoteConfig,
    val errorHandler: ApiErrorHandler,
    val sessionManager: SessionManager
) : ViewModel() {
    /** The map controls' zoom: a level within its bounds, null while it follows the driver. */
    val settings = ZoomSettings()

    class ZoomSettings {
        // The Boolean is false for this default and true once setAccessor has stored a state, so
        // collectors can tell the two apart.
        val accessorState = MutableStateFlow<Pair<AccessorState, Boolean>>(AccessorState.Ranged(null, 10f, 20f) to false)
    }

    /** The driver's current shift (or NoShift), as the home screen last showed it, and whether it changed since. */
    val shiftEmitter = MutableStateFlow<Pair<Any, Boolean>?>(null)

    /** Reads the app's settings from the server again. */
    fun refresh() = load(flow { AppConfigRepoRefresher(this@AppConfigViewModel).refresh(this) })

    fun setAccessor(state: AccessorState) {
        settings.accessorState.value = state to true
    }

    /**
     * Read through userComponentManager on each access.
     */
    val repository get() = userComponentManager.repository

    /** Reads the app's settings and the street-hail settings from the server. */
    fun init() {
        load(flow { AppConfigFetchLambda(this@AppConfigViewModel)(this) })
        // Runs alongside load, with a callback that does nothing.
        viewModelScope.launch { AppConfigRemoteFetcher(this@AppConfigViewModel).fetch {} }
    }

    /** Reads the app's settings by [config] (retried after 2 s, three times) with the street-hail settings. */
    private fun load(config: Flow<Any?>) {
        viewModelScope.launch {
            try {
                // retryWhen wraps only the app-config flow. combine waits for one value from each
                // side, and the street-hail request is never retried.
                config.retryWhen { cause, attempt -> RetryDelayFunction(0).invoke(cause, attempt) }
                    .combine(flow { emit(repository.driverService.getLanraTroConfig()) }) { appConfig, lanraTro ->
                        AppConfigLanraTroLambda(this@AppConfigViewModel)(appConfig as AppConfig, repository.mobileState?.isOffline() == true, lanraTro)
                    }.collect()
            } catch (e: Exception) {
                // Any failure ends the load and is only logged, including a cast of a value that
                // is not an AppConfig and a failed street-hail request.
                ExceptionLogger(2, e).log()
            }
        }
    }

    // ---- the app config and the street hail (app/home/flow) ----
    val repositories get() = userComponentManager
    /**
     * repositories and dataManager return the same UserComponentManager.
     */
    val dataManager get() = userComponentManager

    /** The app's settings as last read. */
    val appConfigData = MutableStateFlow<AppConfig?>(null)

    /** The driver's status when the settings were last read. */
    val driverStatusState = MutableStateFlow<DriverStatusState?>(null)

    /** The street-hail settings as last read, and their zones' boundaries by zone id. */
    var lanraTroConfig: LanraTroConfig? = null
    /**
     * Insertion order follows config.zones, and a zone without an id is stored under the null key.
     */
    val zones = LinkedHashMap<String?, List<LatLng>>()

    fun hasZones() = zones.isNotEmpty()

    /** Each named zone's label. */
    @JvmField val zoneLabels = HashMap<OperationalZone, ZoneLabels>()

    /** Whether the street-hail button shows: online, no booking, inside a zone. */
    val lanraTroAvailable = MutableStateFlow(false)
    val lanraTroVisible get() = lanraTroAvailable

    /** The pool's jobs near the driver: Progress, then Success(jobs) or Failure. */
    val jobPoolState = MutableStateFlow<UiState>(EmptyPayments)

    companion object {
        /** Keeps [config] and its zones' boundaries (decoded from their polylines), and labels the zones. */
        fun applyLanraTroConfig(config: LanraTroConfig, model: AppConfigViewModel) {
            model.lanraTroConfig = config
            // Cleared first, so zones missing from the new config drop out.
            model.zones.clear()
            config.zones.forEach { zone -> model.zones[zone.id] = PolyUtil.decode(zone.overviewPolyline.orEmpty()) }
            // Labels are built in a coroutine, so zoneLabels can lag behind zones right after this
            // returns.
            model.viewModelScope.launch { ZoneLabelMapper(null, config, model).invoke(this, null) }
        }
    }
}
