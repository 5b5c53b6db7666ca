package com.caltelin.driver.ui.home

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import app.booking.ComponentActivityBase
import app.ixlemex.coroutines.ObserverDispatcher
import com.caltelin.driver.R
import com.caltelin.driver.data.remote.RemoteConfig
import com.caltelin.driver.di.booking.JobInProgressManager
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.settings.SessionManager
import com.caltelin.driver.ui.dashboard.DashboardWebView
import com.caltelin.driver.utils.ConnectivityLiveData
import com.caltelin.driver.utils.InAppNotificationPlayer
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.firebase.analytics.FirebaseAnalytics

/** The signed-in driver's home: its screens, and what it keeps running while it shows. */
class HomeActivity : ComponentActivityBase(R.layout.activity_home, 2) {
    lateinit var sessionManager: SessionManager
    lateinit var jobInProgressManager: JobInProgressManager
    lateinit var connectivityLiveData: ConnectivityLiveData
    lateinit var appUpdateManager: AppUpdateManager
    lateinit var inAppNotificationPlayer: InAppNotificationPlayer
    lateinit var userComponentManager: UserComponentManager
    lateinit var remoteConfig: RemoteConfig
    lateinit var dashboardWebView: DashboardWebView

    /** Set while the phone has no connection, so coming back online restarts what needs it. */
    var isAppOffline = false

    val appConfigViewModel: AppConfigViewModel by viewModels()

    fun presentViewModel() = appConfigViewModel

    fun presentFirebaseHelper() = homeViewModel

    companion object {
        /** Records [params] as one event of the driver's use of the app. */
        fun logEvent(context: Context, params: Bundle) =
            FirebaseAnalytics.getInstance(context).logEvent("app_event", params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connectivityLiveData.observe(this, ObserverDispatcher(1, this))
    }
}
