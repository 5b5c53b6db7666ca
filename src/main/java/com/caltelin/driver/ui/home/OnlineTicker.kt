package com.caltelin.driver.ui.home

import android.app.Activity
import com.caltelin.driver.di.user.UserComponentManager

/** Counts the time the driver has been online; its ticking comes in with the home screen. */
class OnlineTicker(val activity: Activity, val userComponentManager: UserComponentManager)
