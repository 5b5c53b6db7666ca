/*
 * Tracks the device location. startLocationTracking cancels any earlier tracking job and launches
 * a new one in the injected scope. That job starts a one-shot check of whether the GPS provider is
 * enabled, then collects locationFlow. locationFlow registers a GPS listener on the main looper
 * and removes it when collection stops. Each received state is published through locationUpdates,
 * and real fixes are also kept in curLoc. fetchCurrentLocation asks the fused provider for a
 * single fix and stores it in curLoc as well, while reverseGeocode turns a coordinate into one
 * address line.
 */
package com.caltelin.driver.location

import android.annotation.SuppressLint
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.model.LatLng
import app.logging.AppLogger
import javax.inject.Inject
import location.LocationState
import location.LocationUpdate
import location.NoLocationData
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await

/**
 * Permission lint is suppressed, so callers must already hold location permission before tracking
 * or fetching, or the platform calls throw a SecurityException.
 */
@SuppressLint("MissingPermission")
class SharedLocationManager @Inject constructor(
    private val fusedLocationClient: FusedLocationProviderClient,
    private val locationManager: LocationManager,
    private val geocoder: Geocoder,
    private val externalScope: CoroutineScope
) {
    private var lastUpdateTime = 0L
    /**
     * Written by both handleLocationUpdate and fetchCurrentLocation, so it holds whichever fix
     * arrived last from either path.
     */
    private var curLoc: Location? = null
    private var gpsFixJob: Job? = null
    private var specialJob: Job? = null
    private var locationJob: Job? = null

    init {
        AppLogger.info("Location repository init".uppercase())
    }

    // Mirrors every change of the GPS fix state into gpsFix
    private var hasGpsFix: Boolean? by Delegates.observable<Boolean?>(null) { _, _, newValue ->
        gpsFix.value = newValue == true
    }

    /**
     * Starts false and becomes true only when hasGpsFix is set to true; a null value also maps to
     * false.
     */
    private val gpsFix = MutableStateFlow(false)
    private val _currentLocation = MutableStateFlow<LocationState>(NoLocationData)

    /** Each fix the tracking publishes (NoLocationData before the first). */
    val locationUpdates: kotlinx.coroutines.flow.StateFlow<LocationState> get() = _currentLocation

    /**
     * Each access builds a new flow, so every collector registers its own listener; a zero time
     * and distance request every GPS update.
     */
    val locationFlow: Flow<LocationState>
        get() = callbackFlow {
            val listener = LocationListener { location -> trySend(LocationUpdate(location)) }
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper()
            )
            // Suspends until the collector cancels, then unregisters the listener; callbackFlow
            // fails if its block returns without awaitClose.
            awaitClose { locationManager.removeUpdates(listener) }
        }

    private fun startGpsFixChecker() {
        AppLogger.info("Start GPS fix checker".uppercase())
        // Cancels any earlier check so that only one check job is kept in gpsFixJob.
        gpsFixJob?.cancel()
        gpsFixJob = externalScope.launch(Dispatchers.Default) {
            // This reports whether the GPS provider is switched on, read once, not whether a
            // satellite fix exists.
            hasGpsFix = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }

    /**
     * Any exception is logged and becomes null; the result can also be null when the fused
     * provider has no fix.
     */
    suspend fun fetchCurrentLocation(priority: Int): Location? = try {
        fusedLocationClient.getCurrentLocation(priority, null).await().also { curLoc = it }
    } catch (e: Exception) {
        AppLogger.error(e)
        null
    }

    /**
     * On API 33 and later, the asynchronous listener resumes the coroutine; older versions use the
     * blocking call on the calling thread, and an empty string means no address.
     */
    suspend fun reverseGeocode(latLng: LatLng): String = suspendCancellableCoroutine { cont ->
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ) {
                geocoder.getFromLocation(
                    latLng.latitude, latLng.longitude, 1,
                    object : Geocoder.GeocodeListener {
                        override fun onGeocode(addresses: MutableList<Address>) {
                            cont.resume(addresses.firstOrNull()?.toAddressLine() ?: "")
                        }

                        override fun onError(errorMessage: String?) {
                            cont.resumeWithException(Exception(errorMessage))
                        }
                    })
            } else {
                val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
                cont.resume(addresses?.firstOrNull()?.toAddressLine() ?: "")
            }
        } catch (e: Exception) {
            // Errors thrown synchronously by either branch fail the coroutine with that exception.
            cont.resumeWithException(e)
        }
    }

    /**
     * False before the first start, after a cancel, and once the collecting job has ended.
     */
    fun isLocationTrackingRunning() = locationJob?.isActive == true

    fun startLocationTracking() {
        locationJob?.cancel()
        locationJob = externalScope.launch {
            // Launched in externalScope rather than as a child of this job, so cancelling
            // locationJob does not cancel the check.
            startGpsFixChecker()
            locationFlow.collect { locationUpdate ->
                handleLocationUpdate(locationUpdate)
            }
        }
    }

    private fun handleLocationUpdate(update: LocationState) {
        if (update is LocationUpdate) {
            with(update.location) {
                AppLogger.debug("LOCATION[$provider $latitude $longitude $accuracy]")
                curLoc = this
            }
        }
        // States other than LocationUpdate are still published, but they leave curLoc unchanged.
        _currentLocation.value = update
    }
}
