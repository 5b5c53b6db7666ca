package app.booking

import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import app.di.ActivityComponent
import app.di.BaseActivity
import app.lanratro.CreateLanraTroBookingActivityInjector
import app.home.HomeActivityInjector
import app.search.SearchPlacesActivityInjector
import app.settings.PermissionCheckActivityInjector
import com.caltelin.driver.ui.account.settings.PermissionCheckActivity
import com.caltelin.driver.ui.booking.offers.BookingOfferActivity
import com.caltelin.driver.ui.lanratro.CreateLanraTroBookingActivity
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.ui.home.HomeViewModel
import com.caltelin.driver.ui.search.SearchPlacesActivity

/**
 * activityType selects the injection branch and must match the concrete subclass, or the casts in
 * inject throw ClassCastException. Any value outside 0 to 3 is treated as PermissionCheckActivity.
 */
abstract class ComponentActivityBase(@LayoutRes layoutRes: Int, private val activityType: Int) : BaseActivity(layoutRes) {
    // hold reference to see if inject is called
    private var injected = false

    /**
     * Final so subclasses cannot skip the once-only guard; the injected flag makes repeated calls
     * do nothing.
     */
    final override fun inject() {
        when (activityType) {
            0 -> if (!injected) {
                injected = true
                // The generated component has to implement both the activity injector and
                // ActivityComponent, since it is cast to each of them.
                val injector = generatedComponent() as BookingOfferActivityInjector
                val activity = this as BookingOfferActivity
                val activityComponent = injector as ActivityComponent
                val appComponent = activityComponent.appComponent
                activity.moshi = appComponent.moshiProvider.get()
                activity.sessionManager = appComponent.sessionManagerProvider.get()
                activity.speechRecognizerHandler = activityComponent.speechRecognizerHandlerProvider.get()
                activity.userComponentManager = appComponent.userComponentManagerProvider.get()
            }
            1 -> if (!injected) {
                injected = true
                // These branches only check types and set no fields.
                generatedComponent() as CreateLanraTroBookingActivityInjector
                this as CreateLanraTroBookingActivity
            }
            2 -> if (!injected) {
                injected = true
                val injector = generatedComponent() as HomeActivityInjector
                val activity = this as HomeActivity
                val activityComponent = injector as ActivityComponent
                val appComponent = activityComponent.appComponent
                activity.sessionManager = appComponent.sessionManagerProvider.get()
                activity.jobInProgressManager = activityComponent.jobInProgressManagerProvider.get()
                activity.connectivityLiveData = activityComponent.connectivityLiveData()
                activity.appUpdateManager = appComponent.appUpdateManagerProvider.get()
                activity.inAppNotificationPlayer = activityComponent.inAppNotificationPlayerProvider.get()
                activity.userComponentManager = appComponent.userComponentManagerProvider.get()
                activity.remoteConfig = appComponent.remoteConfigProvider.get()
                activity.dashboardWebView = activityComponent.dashboardWebViewProvider.get()
            }
            3 -> if (!injected) {
                injected = true
                generatedComponent() as SearchPlacesActivityInjector
                this as SearchPlacesActivity
            }
            else -> if (!injected) {
                injected = true
                val injector = generatedComponent() as PermissionCheckActivityInjector
                (this as PermissionCheckActivity).appSettings =
                    (injector as ActivityComponent).appComponent.appSettingsProvider.get()
            }
        }
    }

    /**
     * Share view-model
     * */
    val homeViewModel: HomeViewModel by viewModels()

    /**
     * Injection runs once a context is available, so fields are set before subclass onCreate code
     * reads them.
     */
    init {
        addOnContextAvailableListener {
            inject()
        }
    }
}
