package com.caltelin.driver.ui.home

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.SystemClock
import android.view.Gravity
import android.view.WindowManager
import android.widget.Chronometer
import com.caltelin.driver.di.user.UserComponentManager

/** Counts the time the driver has been online. */
class OnlineTicker(val activity: Activity, val userComponentManager: UserComponentManager) {
    private var overlay: Chronometer? = null

    /** Shows the running online time over other apps; needs the draw-over-apps permission. */
    fun showTimerOverlay(context: Context, debug: Boolean) {
        if (overlay != null) return
        val chronometer = Chronometer(context).apply { base = SystemClock.elapsedRealtime(); start() }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.END }
        context.getSystemService(WindowManager::class.java)!!.addView(chronometer, params)
        overlay = chronometer
    }
}
