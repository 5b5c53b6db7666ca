/*
 * Drives the emulated phone for tests: taps the older screen's start button, starts services the
 * app asked for, feeds location fixes and hands Firebase pushes to the messaging service. Calling
 * handlePushesAtOnce before push makes a push's parsing work and sounds finish within the push
 * call.
 */
package testing

import android.app.Service
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import com.caltelin.driverapp.common.activities.MainActivity
import com.caltelin.driverapp.common.services.Cab9FirebaseMessagingService
import com.excel.cab9.driversapp.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** Taps the older home's start button and waits until the app holds the driver as online. */
fun startShift(main: MainActivity) {
    main.findViewById<View>(R.id.textView_start)!!.performClick()
    // waitFor gives up silently after about four seconds, so a shift that never goes Available
    // does not fail here.
    waitFor { main.getApplicationInstance().mobileState?.driverStatus == "Available" }
}

/** Starts the service of [type] that the app last asked Android to start, as Android would. */
fun <T : Service> startRequestedService(type: Class<T>): ServiceController<T> {
    val app = RuntimeEnvironment.getApplication()
    // Each nextStartedService call consumes one recorded request. All of them are drained and the
    // last one for [type] is kept; if none matches, this throws NoSuchElementException.
    val request = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == type.name }
    return Robolectric.buildService(type, request).create().startCommand(0, 1)
}

/** The phone's [provider] reports a fix at [latitude], [longitude], now. */
fun simulateFix(latitude: Double, longitude: Double, provider: String = LocationManager.GPS_PROVIDER) {
    val fix = Location(provider).apply {
        this.latitude = latitude
        this.longitude = longitude
        time = System.currentTimeMillis()
        // Both clocks are set, so an age check by either one sees a fresh fix.
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).simulateLocation(fix)
}

/** Pushes are handled at once: their sounds play, and WorkManager runs the parser work as soon as it is enqueued. */
fun handlePushesAtOnce() {
    // Every sound source gets default media info, so Robolectric's MediaPlayer can prepare it.
    org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo() }
    // The synchronous executor runs enqueued work on the calling thread, before enqueue returns.
    androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(
        RuntimeEnvironment.getApplication(),
        androidx.work.Configuration.Builder().setExecutor(androidx.work.testing.SynchronousExecutor()).build()
    )
}

/** Firebase hands a push of [type] (its data, and its notification part) to the app's messaging service. */
fun push(type: String?, payload: String?, title: String? = null, body: String? = null) {
    val message = Intent("com.google.firebase.MESSAGING_EVENT")
        .putExtra("type", type)
        .putExtra("payload", payload)
        .putExtra("gcm.notification.title", title)
        .putExtra("gcm.notification.body", body)
    Robolectric.buildService(Cab9FirebaseMessagingService::class.java, message).create().startCommand(0, 1)
}
