/*
 * A foreground service whose onCreate first posts its ongoing notification and enters the
 * foreground as a location service. It then takes the signed-in driver's components from the app
 * graph, opens the socket and starts five collectors in lifecycleScope. The collectors receive the
 * service itself and reach shared state through components(), meter() and mobileState(). They are
 * cancelled along with lifecycleScope when the service is destroyed.
 */
package com.caltelin.driver.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.pm.ServiceInfo
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.caltelin.driver.R
import app.di.AppComponent
import com.caltelin.driver.base.Cab9DriverApp
import com.caltelin.driver.data.repos.Cab9RepositoryImpl
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.location.SharedLocationManager
import driver.tasks.DriverStateCollector
import driver.tasks.LocationSharingCollector
import driver.tasks.MeterStateCollector
import driver.tasks.ShiftUpdateCollector
import driver.tasks.SocketStateCollector
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs in the foreground while the signed-in driver uses the app: tracks the location, keeps the
 * live channel to the dispatch server open and sends the fixes over it while on duty.
 */
class Cab9DriverService : LifecycleService() {
    /** What the service's tasks work with. */
    class Components(
        val locationManager: SharedLocationManager,
        val socketManager: SocketManager,
        val driverStateRepository: Cab9RepositoryImpl
    )

    private lateinit var components: Components
    lateinit var userComponentManager: UserComponentManager
        private set

    /** The meter check loop, while the meter is away and the driver on duty. */
    var meterCheckJob: Job? = null

    fun components() = components

    fun meter() = userComponentManager.bluetoothMeterHandler()

    fun mobileState() = components.driverStateRepository.mobileState

    override fun onCreate() {
        super.onCreate()
        // The booking-id label string serves as the channel id. Creating a channel that already
        // exists only updates its name.
        val channel = getString(R.string.label_booking_id)
        getSystemService(NotificationManager::class.java)!!
            .createNotificationChannel(NotificationChannel(channel, getString(R.string.label_cab9), NotificationManager.IMPORTANCE_LOW))
        val notification = NotificationCompat.Builder(this, channel)
            .setContentTitle(getString(R.string.label_cab9) + " " + getString(R.string.label_title_on_duty))
            .setSmallIcon(R.drawable.ic_directions_car_black_24dp)
            .build()
        // A service started in the foreground must call startForeground within a few seconds, so
        // this comes first. 1001 is the notification's id, which must not be 0.
        ServiceCompat.startForeground(this, 1001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)

        // components must be set before the collectors launch, since they read it through
        // components() and mobileState(), and an unset lateinit throws.
        userComponentManager = ((application as Cab9DriverApp).generatedComponent() as AppComponent).userComponentManager.get() as UserComponentManager
        components = Components(userComponentManager.sharedLocationManager, userComponentManager.socketManager, userComponentManager.repository)
        components.socketManager.connect()
        lifecycleScope.launch { LocationSharingCollector(this@Cab9DriverService).run() }
        lifecycleScope.launch { DriverStateCollector(this@Cab9DriverService).run() }
        lifecycleScope.launch { MeterStateCollector(this@Cab9DriverService).run() }
        lifecycleScope.launch { ShiftUpdateCollector(this@Cab9DriverService).run() }
        lifecycleScope.launch { SocketStateCollector(this@Cab9DriverService).run() }
    }

    /**
     * components is set in onCreate, so this needs onCreate to have finished. The socket closes
     * before super.onDestroy cancels lifecycleScope.
     */
    override fun onDestroy() {
        components.socketManager.disconnect()
        super.onDestroy()
    }
}
