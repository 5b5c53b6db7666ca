/*
 * Base activity that sets its subclasses' injected fields by hand from the generated component,
 * picking the wiring by the activityType code given to the constructor. inject runs from a
 * listener registered in init when the activity's context becomes available, and the injected flag
 * makes it one-shot per instance. Each code casts this to one concrete activity class, so a
 * subclass must pass the code matching its own type or the cast throws ClassCastException. Every
 * subclass also exposes a HomeViewModel obtained through viewModels().
 */
package app.booking

import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import com.caltelin.driver.data.remote.RemoteConfig
import com.caltelin.driver.di.booking.JobInProgressManager
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.settings.AppSettings
import com.caltelin.driver.settings.SessionManager
import com.caltelin.driver.ui.dashboard.DashboardWebView
import com.caltelin.driver.utils.InAppNotificationPlayer
import com.caltelin.driver.utils.SpeechRecognizerHandler
import com.google.android.play.core.appupdate.AppUpdateManager
import com.squareup.moshi.Moshi
import app.di.ActivityComponent
import app.di.BaseActivity
import lanratro.LanraTroActivityInjector
import app.home.flow.HomeActivityInjector
import search.SearchActivityInjector
import diagnostic.DiagnosticActivityInjector
import com.caltelin.driver.ui.account.settings.PermissionCheckActivity
import com.caltelin.driver.ui.booking.offers.BookingOfferActivity
import com.caltelin.driver.ui.lanratro.CreateLanraTroBookingActivity
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.ui.home.HomeViewModel
import com.caltelin.driver.ui.search.SearchPlacesActivity

/**
 * Codes map to activities as 0 booking offer, 1 LanraTro booking creation, 2 home, 3 place search,
 * and any other value the permission check screen.
 */
abstract class ComponentActivityBase(@LayoutRes layoutRes: Int, private val activityType: Int) : BaseActivity(layoutRes) {
    // hold reference to see if inject is called
    private var injected = false

    /**
     * Final so subclasses cannot replace the wiring; each branch sets injected before touching
     * fields, so a second call does nothing.
     */
    final override fun inject() {
        when (activityType) {
            0 -> if (!injected) {
                injected = true
                val injector = generatedComponent() as BookingActivityInjector
                val activity = this as BookingOfferActivity
                // Activity-scoped providers are read from ActivityComponent and app-wide ones from
                // its appComponent; each get() result is cast to the field's type.
                val activityComponent = injector as ActivityComponent
                val appComponent = activityComponent.appComponent
                activity.moshi = appComponent.moshi.get() as Moshi
                activity.sessionManager = appComponent.sessionManager.get() as SessionManager
                activity.speechRecognizerHandler = activityComponent.speechRecognizerHandler.get() as SpeechRecognizerHandler
                activity.userComponentManager = appComponent.userComponentManager.get() as UserComponentManager
            }
            1 -> if (!injected) {
                injected = true
                generatedComponent() as LanraTroActivityInjector
                this as CreateLanraTroBookingActivity
            }
            2 -> if (!injected) {
                injected = true
                val injector = generatedComponent() as HomeActivityInjector
                val activity = this as HomeActivity
                val activityComponent = injector as ActivityComponent
                val appComponent = activityComponent.appComponent
                activity.sessionManager = appComponent.sessionManager.get() as SessionManager
                activity.jobInProgressManager = activityComponent.jobInProgressManager.get() as JobInProgressManager
                // Unlike the other fields, connectivityLiveData comes from a direct component call
                // rather than a provider.
                activity.connectivityLiveData = activityComponent.connectivityLiveData()
                activity.appUpdateManager = appComponent.appUpdateManagerFactory.get() as AppUpdateManager
                activity.inAppNotificationPlayer = activityComponent.inAppNotificationPlayer.get() as InAppNotificationPlayer
                activity.userComponentManager = appComponent.userComponentManager.get() as UserComponentManager
                activity.remoteConfig = appComponent.remoteConfig.get() as RemoteConfig
                activity.dashboardWebView = activityComponent.dashboardWebView.get() as DashboardWebView
            }
            3 -> if (!injected) {
                injected = true
                generatedComponent() as SearchActivityInjector
                this as SearchPlacesActivity
            }
            else -> if (!injected) {
                injected = true
                // Any code other than 0 to 3 lands here and is treated as the permission-check
                // activity.
                val injector = generatedComponent() as DiagnosticActivityInjector
                (this as PermissionCheckActivity).appSettings =
                    (injector as ActivityComponent).appComponent.appSettings.get() as AppSettings
            }
        }
    }

    /**
     * Share view-model
     * */
    val homeViewModel: HomeViewModel by viewModels()

    /**
     * Registering in init, during construction, ensures the listener exists before the context
     * becomes available and triggers inject.
     */
    init {
        addOnContextAvailableListener {
            inject()
        }
    }
}
