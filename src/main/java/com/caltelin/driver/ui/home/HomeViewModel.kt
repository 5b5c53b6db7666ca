/*
 * Holds the home screen's state and routes its actions. The driver's state and current booking
 * come from the signed-in driver's repository. A shift-end change reports through eventSource and
 * then reads the state again. Bookings, location fixes, the bottom navigation choice and
 * account-menu navigation each have their own flow. Helpers in app.home.flow receive this view
 * model and work through its public members and flows. All launched work runs in viewModelScope,
 * so it is cancelled when the view model is cleared.
 */
package com.caltelin.driver.ui.home

import android.location.Location
import android.location.LocationManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import app.home.flow.firebaseTokenUploader
import app.home.flow.HomeStatusUpdateLambda
import app.home.flow.LanraTroBookingLambda
import app.home.flow.bookingsLoader
import app.driver.auth.loadMobileState
import app.di.EmptyPayments
import kotlinx.coroutines.flow.MutableStateFlow
import app.model.LoadStateKind
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import app.model.Online
import app.model.Other
import com.caltelin.driver.data.models.GenericResponse
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.di.ComponentHolder
import app.di.Failure
import app.di.Progress
import app.di.Success
import app.di.UiState
import com.caltelin.driver.base.Cab9DriverApp
import com.caltelin.driver.data.models.MobileState
import com.caltelin.driver.data.repos.UserManager
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import com.caltelin.driverapp.driverstate.api.DriverStateAPIInterface
import com.excel.cab9.driversapp.BuildConfig
import javax.inject.Inject
import app.driver.auth.logoutCoroutine
import app.menu.AccountMenuItem
import com.caltelin.driver.ui.account.AccountMenuAction
import com.caltelin.driver.ui.account.AccountMenuEvent
import com.caltelin.driverapp.common.utils.SingleLiveEvent

/** The home screen's driver state, map and bookings. */
class HomeViewModel @Inject constructor(
    val app: Cab9DriverApp,
    val userManager: UserManager,
    val errorHandler: ApiErrorHandler,
    val componentHolder: ComponentHolder,
    val userComponentManager: UserComponentManager
) : ViewModel() {
    /**
     * Obtained once, when the view model is constructed, from the application context.
     */
    val workManager: WorkManager = WorkManager.getInstance(app)

    /** The driver's state on the server: Progress while it is read, then Success(MobileState) or Failure. */
    val uiState get() = userComponentManager.repository.mobileStateFlow
    /**
     * The same flow as uiState under a second name, so both names see the same values.
     */
    val uiEvents get() = uiState

    /** What each status change gives: Progress, then Success([Online] or [Other]) or Failure. */
    val eventSource = EventSource()

    class EventSource {
        // It has no replay, so a collector that subscribes after an emit never sees that value.
        // The four extra slots let emit return without waiting while slow collectors catch up.
        val events = MutableSharedFlow<UiState>(extraBufferCapacity = 4)
    }

    /** What the home screen starts once the app is online: the push token's upload. */
    fun init() {
        // The upload runs in viewModelScope and is cancelled if the view model is cleared first.
        viewModelScope.launch { firebaseTokenUploader(this@HomeViewModel) }
    }

    /**
     * Gives null while the state is Progress or Failure, and also when a Success carries data that
     * is not a MobileState.
     */
    fun currentMobileState(): MobileState? = (uiState.value as? Success<*>)?.data as? MobileState

    /** The state last read, kept (by the driver's repository) while a new read is in progress or has failed. */
    fun lastValue() = userComponentManager.repository.mobileState

    /** The ride page closed: the driver's state is read again. */
    fun onIxleMexDestroyed() = refreshStatus()

    /** Reads the driver's state from the server again. */
    fun refreshStatus() {
        // Each call starts its own read, so two quick calls run two reads side by side.
        viewModelScope.launch { load() }
    }

    /** Asks the server to put the driver [kind] (online, on break or offline), then reads the state back. */
    fun setStatus(kind: LoadStateKind) {
        // Unlike setShiftEndTime, this path does not go through changeStatus;
        // HomeStatusUpdateLambda decides what is emitted.
        viewModelScope.launch { HomeStatusUpdateLambda(this@HomeViewModel, kind)() }
    }

    /** The server's call for a status change: online, on break or offline. */
    suspend fun changeDriverStatus(kind: LoadStateKind): Any =
        if (kind == LoadStateKind.ONLINE) {
            // Going online passes null for all three shift arguments and wraps the service's
            // result in Online.
            Online(userComponentManager.repository.driverService.setShiftOnline(null, null, null))
        } else withContext(Dispatchers.IO) {
            // Break and offline use a Retrofit interface from the app, on the IO dispatcher,
            // because execute() blocks the calling thread.
            val api = app.getRetrofitInstance(DriverStateAPIInterface::class.java)
            // The access token is sent in the Authorization form of the HTTP bearer scheme.
            val call = if (kind == LoadStateKind.ON_BREAK) api.driverOnBreakAPI("Bearer " + app.accessToken) else api.driverOfflineAPI("Bearer " + app.accessToken)
            val response = call.execute()
            // Any non-2xx status becomes an HttpException, so the caller sees a failure instead of
            // a result.
            if (!response.isSuccessful) throw retrofit2.HttpException(response)
            // The result carries the requested kind and GenericResponse(true), not the response
            // body.
            Other(kind, GenericResponse(true))
        }

    /** Sets when the driver's shift ends ([endTime], ISO date and time), through the go-online call. */
    fun setShiftEndTime(endTime: String) = changeStatus {
        // Reuses the go-online call, with the end time as its first argument and the other two
        // left null.
        Online(userComponentManager.repository.driverService.setShiftOnline(endTime, null, null))
    }

    /**
     * Emits Progress(true), then Success with the change's result, then reads the driver's state
     * again. An exception from either the change or the reload emits Failure. So a reload that
     * fails after a successful change shows Failure after Success.
     */
    private fun changeStatus(change: suspend () -> Any) {
        viewModelScope.launch {
            eventSource.events.emit(Progress(true))
            try {
                eventSource.events.emit(Success(change(), false))
                load()
            } catch (e: Exception) {
                // The message comes from errorHandler, and the exception is kept in the Failure
                // for callers that need its type.
                eventSource.events.emit(Failure(errorHandler.getErrorMessage(e), e))
            }
        }
    }

    /**
     * Suspends in the caller's coroutine. It is shared by refreshStatus, changeStatus and
     * refreshData.
     */
    private suspend fun load() = loadMobileState(userComponentManager.repository)

    // ---- the home's pieces (app/home/flow) ----
    /** Each status change's result: Progress, then Success or Failure. */
    val statusUpdateFlow get() = eventSource.events

    /** The signed-in driver's repositories. */
    val repositories get() = userComponentManager

    /** Reads the driver's state again, in the caller's coroutine. */
    suspend fun refreshData() = load()

    /**
     * An alias of refreshStatus.
     */
    fun refreshMobileState() = refreshStatus()

    /** The current booking of the state last read: BookingUpdate or BookingCleared. */
    val bookingState get() = userComponentManager.repository.bookingEvents

    /** The driver's upcoming bookings: Progress, then Success(list) or Failure. */
    val bookingsState = MutableStateFlow<UiState>(EmptyPayments)
    /**
     * An alias of bookingsState.
     */
    val bookings get() = bookingsState

    /** Reads the upcoming bookings again. */
    fun refresh() {
        viewModelScope.launch { bookingsLoader(this@HomeViewModel) }
    }

    /**
     * An alias of refresh.
     */
    fun refreshUpcoming() = refresh()

    /** The signed-in driver, whose picture and name the home shows. */
    val avatar get() = userManager.authUserState

    /** A bottom navigation item to select; 0 once it is selected. */
    val selectedNavItem = MutableStateFlow(0)

    /**
     * StateFlow ignores a value equal to the current one, so setting the same id twice notifies
     * collectors only once.
     */
    fun setSelectedNavItem(id: Int) {
        selectedNavItem.value = id
    }

    /** The street hail that a running meter starts: Progress, then Success(booking) or Failure; set while one is being made. */
    val lanraTroFlow = MutableSharedFlow<UiState>(extraBufferCapacity = 4)
    /**
     * This class only declares the flag and never sets or clears it.
     */
    var isCreatingLanraTro = false

    /**
     * Runs in the caller's coroutine, not in viewModelScope.
     */
    suspend fun lanraTro() = LanraTroBookingLambda(this)()

    /** The one location fix last asked for: Progress, then Success(location) or Failure. */
    val currentLocationState = MutableStateFlow<UiState>(EmptyPayments)

    /** The last fix the phone's location service holds, or null without one or without the permission. */
    fun currentLocation(): Location? = try {
        // getSystemService(Class) can return null; the !! turns that into a NullPointerException.
        val manager = app.getSystemService(LocationManager::class.java)!!
        // The network provider is asked only when GPS has no stored fix, so a stale GPS fix wins
        // over a newer network one.
        manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
    } catch (e: SecurityException) {
        null
    }

    /** Starts the driver's location tracking afresh, so the map follows new fixes. */
    fun updateLocation() = userComponentManager.sharedLocationManager.startLocationTracking()

    /** Where the account menu goes next; each event is seen once. */
    val navigationEvents = SingleLiveEvent<AccountMenuEvent.Navigation>()

    /** Runs what an account menu row stands for; logging out ends the session before the menu leaves. */
    fun dispatch(action: AccountMenuAction) {
        // Only Select actions do anything; every other action kind returns at once.
        if (action !is AccountMenuAction.Select) return
        when (action.item) {
            // viewModelScope and the UI both run on the main thread, which LiveData's value setter
            // requires.
            AccountMenuItem.PROFILE -> navigationEvents.value = AccountMenuEvent.Navigation.DriverProfileScreen
            AccountMenuItem.JOB_HISTORY -> navigationEvents.value = AccountMenuEvent.Navigation.JobHistoryScreen
            AccountMenuItem.SETTINGS -> navigationEvents.value = AccountMenuEvent.Navigation.DriverSettingsDriverScreen
            AccountMenuItem.PAYMENTS -> navigationEvents.value = AccountMenuEvent.Navigation.WeeklyPaymentList
            AccountMenuItem.RATE_APP -> navigationEvents.value = AccountMenuEvent.Navigation.RateApp
            // The logout runs in a coroutine, so dispatch returns before the session has ended.
            AccountMenuItem.LOGOUT -> viewModelScope.launch {
                logoutCoroutine(userManager, false)
                // Set only after logoutCoroutine returns normally, so the screen leaves after the
                // session ends.
                navigationEvents.value = AccountMenuEvent.Navigation.Logout
            }
        }
    }
}
