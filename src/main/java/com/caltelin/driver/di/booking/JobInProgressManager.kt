package com.caltelin.driver.di.booking

import android.app.Activity
import com.caltelin.driver.data.remote.RemoteConfig
import com.caltelin.driver.di.user.UserComponentManager

/** Follows the job in progress for one activity; its work comes in with the ongoing-job screen. */
class JobInProgressManager(val activity: Activity, val remoteConfig: RemoteConfig, val userComponentManager: UserComponentManager) {
    /** The id of the booking the driver is on, as the state last read gave it; null without one. */
    fun getJobInProgress(): String? = userComponentManager.repository.mobileState?.booking?.id
}
