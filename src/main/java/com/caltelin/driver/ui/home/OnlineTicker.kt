/*
 * Tracks how long the driver has been on shift for a HomeActivity. Text for the screen goes in
 * flow, and an optional Chronometer can be drawn over other apps. A collector started on the
 * activity's lifecycle scope receives this ticker and fills flow, tickerJob and lastOnlineState.
 * The constructor needs a HomeActivity; the casts throw for any other activity. The overlay is
 * removed on stop() and again when the activity is destroyed, so it never outlives the activity's
 * window.
 */
package com.caltelin.driver.ui.home

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.SystemClock
import android.view.Gravity
import android.view.WindowManager
import android.widget.Chronometer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.home.flow.onlineStateCollector
import app.model.OnlineState
import com.caltelin.driver.di.user.UserComponentManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Counts the time the driver has been online. */
class OnlineTicker(val activity: Activity, val userComponentManager: UserComponentManager) {
    /**
     * Non-null only while an overlay is attached; removeOverlay clears it before detaching, so a
     * second removal does nothing.
     */
    private var overlay: Chronometer? = null

    /** The home screen's view model, whose driver state starts and stops the count. */
    val viewModel get() = (activity as HomeActivity).homeViewModel

    /** The time online, as hours:minutes:seconds, each second while on shift. */
    val flow = MutableStateFlow("")
    /**
     * A read-only view of flow, for collectors outside this class.
     */
    val onlineTime: StateFlow<String> = flow

    var lastOnlineState: OnlineState? = null
    /**
     * The count's running coroutine; stop() cancels it and drops the reference.
     */
    var tickerJob: Job? = null

    /**
     * The collector runs in lifecycleScope, so it stops when the activity is destroyed, as the
     * overlay removal below does.
     */
    init {
        (activity as HomeActivity).lifecycleScope.launch { onlineStateCollector(this@OnlineTicker) }
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                removeOverlay()
            }
        })
    }

    /** Stops counting, as the driver went off shift. */
    fun stop() {
        tickerJob?.cancel()
        tickerJob = null
        // An empty string means not on shift, the same as the initial value.
        flow.value = ""
        removeOverlay()
    }

    private fun removeOverlay() {
        val view = overlay ?: return
        overlay = null
        view.stop()
        // The view is removed through its own context, the same one showTimerOverlay used to add
        // it.
        view.context.getSystemService(WindowManager::class.java)?.removeView(view)
    }

    /** Shows the running online time over other apps; needs the draw-over-apps permission. */
    fun showTimerOverlay(context: Context, debug: Boolean) {
        // Only one overlay can be shown at a time; later calls do nothing until it is removed.
        if (overlay != null) return
        // Counts from the moment the overlay is shown, not from the start of the shift held in
        // flow.
        val chronometer = Chronometer(context).apply { base = SystemClock.elapsedRealtime(); start() }
        // TYPE_APPLICATION_OVERLAY needs the draw-over-apps permission. Without it, addView
        // throws. FLAG_NOT_FOCUSABLE leaves key input to the window below.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.END }
        context.getSystemService(WindowManager::class.java)!!.addView(chronometer, params)
        overlay = chronometer
    }
}
