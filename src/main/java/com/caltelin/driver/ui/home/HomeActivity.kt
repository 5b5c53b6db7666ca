/*
 * Hosts the signed-in driver's screens over a map. onCreate starts the foreground service, the
 * start job, the broadcast receivers, the map fragment and the bottom navigation, then loads
 * rejection reasons and opens any accepted booking from the launching intent. Two lifecycle-bound
 * receivers and an offer receiver listen only while the activity is resumed; the offer receiver
 * re-encodes the pushed payload with Gson and passes it to BookingOfferManager. The activity keeps
 * one ride-page web manager per booking, toggles the heatmap with the camera zoom, and exposes its
 * view models, badges, banners and alerts to fragments and receivers.
 */
package com.caltelin.driver.ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.caltelin.driver.ui.booking.offers.BookingOfferManager
import com.google.gson.Gson
import app.home.flow.HomeToIxleMexWebDirections
import app.ixlemex.coroutines.IxleMexWebManager
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import android.content.Intent
import android.os.Bundle
import android.location.Location
import app.home.flow.HomeStartJob
import android.media.MediaPlayer
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.events.InAppNotificationEvent
import app.home.flow.HomeActivityReceiver
import app.home.flow.NearbyJobPoolLambda
import app.home.flow.PagingMediator
import com.caltelin.driver.ui.booking.bid.JobPoolBidViewModel
import com.caltelin.driverapp.common.utils.UIStyleUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.home.flow.HomeBindingInflater
import app.ui.binding2.HomeActivityBinding
import com.caltelin.driver.ui.account.settings.PermissionCheckActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.heatmaps.HeatmapTileProvider
import androidx.core.content.ContextCompat
import com.caltelin.driver.services.Cab9DriverService
import home.HomeActivityListener
import location.LocationPermissions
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
class HomeActivity : ComponentActivityBase(R.layout.activity_home, 2), HomeActivityListener, OnMapReadyCallback, PagingMediator {
    /**
     * Assigned from outside before use; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionManager: SessionManager
    lateinit var jobInProgressManager: JobInProgressManager
    lateinit var connectivityLiveData: ConnectivityLiveData
    lateinit var appUpdateManager: AppUpdateManager
    lateinit var inAppNotificationPlayer: InAppNotificationPlayer
    lateinit var userComponentManager: UserComponentManager
    lateinit var remoteConfig: RemoteConfig
    lateinit var dashboardWebView: DashboardWebView

    /**
     * Built on first access and cast to HomeActivityBinding; a result of any other type throws
     * ClassCastException.
     */
    val binding by lazy { HomeBindingInflater(2).invoke(this) as HomeActivityBinding }

    /**
     * Looked up on each access, so the nav host fragment must be attached and must be a
     * NavHostFragment.
     */
    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** The destinations that the bottom navigation shows: its items' ids. */
    val bottomNavDestinationIds get() = (0 until binding.bottomNavigationView.menu.size()).map { binding.bottomNavigationView.menu.getItem(it).itemId }

    /** The map under the screens, once it is ready. */
    var googleMap: GoogleMap? = null

    /** The demand heatmap drawn on the map, and what draws it. */
    var heatmapProvider: HeatmapTileProvider? = null
    /**
     * Null until a heatmap is drawn, and onCameraMove does nothing while it is null.
     */
    var heatmapOverlay: TileOverlay? = null

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // The camera listener is set only once the map exists, so moves before then are not seen.
        googleMap.setOnCameraMoveListener { onCameraMove() }
    }

    // ---- the home's own pieces (app/home/flow) ----
    /** The camera rule: the heatmap hides while the map is zoomed in past 13.5, and shows again below. */
    fun onCameraMove() {
        // With no map, camera position or heatmap, nothing changes.
        val zoom = googleMap?.cameraPosition?.zoom ?: return
        val layer = heatmapOverlay ?: return
        // At zoom 14 a visible layer is hidden and the message shows once, since later moves find
        // it already hidden. Back at exactly 13.5 it shows again, because only a zoom above 13.5
        // hides it.
        if (zoom > 13.5f) {
            if (layer.isVisible) {
                layer.isVisible = false
                showMessage(getString(R.string.map_zoomed_in_message))
            }
        } else if (!layer.isVisible) {
            layer.isVisible = true
        }
    }

    /** What the home starts once the driver is signed in: the push token's upload and the app's settings. */
    fun initialize() {
        // The home view model starts before the app config.
        homeViewModel.init()
        appConfigViewModel.init()
    }

    /** Moves the map to [location]; [animate] glides there. */
    fun updateLocation(location: Location, animate: Boolean) {
        val update = CameraUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude))
        // Without a map yet, the update is dropped.
        if (animate) googleMap?.animateCamera(update) else googleMap?.moveCamera(update)
    }

    /** Shows [count] on the badge of the bottom navigation's item [id]; the driver stays where they are. */
    fun navigateTo(id: Int, count: Int) = setMenuBadge(id, count)

    fun setMenuBadge(id: Int, count: Int) {
        // A count of 3 shows 3 on the badge; a count of zero or less removes the badge.
        if (count > 0) {
            binding.bottomNavigationView.getOrCreateBadge(id).number = count
        } else {
            binding.bottomNavigationView.removeBadge(id)
        }
    }

    /** What the home shows besides its screens: messages to toast, as string ids. */
    class HomeState {
        /**
         * No replay: ids emitted while nothing collects are lost, and the buffer of 4 only lets
         * emits run ahead of a slow collector.
         */
        val toastMessages = MutableSharedFlow<Int>(extraBufferCapacity = 4)

        fun events() = this
    }

    private val homeState = HomeState()

    // ---- pushes and app-internal actions (HomeActivityReceiver; decision 2) ----
    /** The home's two receivers: app-internal actions (0) and the push kinds the push service hands on (1), while the home is in front. */
    private val homeReceivers = listOf(
        HomeActivityReceiver(this, 0) to listOf(
            "com.caltelin.driver.ACTION_TEST_BOOKING_OFFER_EVENT", "com.caltelin.driver.ACTION_REFRESH_MOBILE_STATE",
            "com.caltelin.driver.ACTION_REFRESH_UPCOMING", "com.caltelin.driver.ACTION_FOLLOW_ON_BOOKING_ACCEPTED"
        ),
        HomeActivityReceiver(this, 1) to listOf(
            "DRIVER_FORCED_BREAK", "SHIFT_TIMEOUT_ALERT", "SHIFT_CLOSED_ALERT", "NEW_BIDDING", "CANCEL_BIDDING",
            "NEW_BOOKING", "BOOKING_UNALLOCATED", "BOOKING_CHANGED", "NEW_CHAT_MESSAGE", "BOOKING_CANCELLED"
        )
    )

    /** The receivers listen while the home is in front. */
    private fun registerHomeReceivers() = lifecycle.addObserver(object : DefaultLifecycleObserver {
        // Each receiver gets a filter built from its own action list; registering on resume and
        // unregistering on pause keeps the pairs matched.
        override fun onResume(owner: LifecycleOwner) {
            homeReceivers.forEach { (receiver, actions) ->
                LocalBroadcastManager.getInstance(this@HomeActivity).registerReceiver(receiver, IntentFilter().apply { actions.forEach(::addAction) })
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            homeReceivers.forEach { (receiver, _) -> LocalBroadcastManager.getInstance(this@HomeActivity).unregisterReceiver(receiver) }
        }
    })

    /** Plays [soundRes] (in place of a sound still playing) and shows [title] and [message] in a banner coloured [colorRes]. */
    fun showInAppNotification(title: String?, message: String, soundRes: Int = R.raw.alert, colorRes: Int = R.color.bg_color_toast) {
        // The previous player is released first. MediaPlayer.create returns null when the resource
        // can't be prepared, leaving no player.
        inAppNotificationPlayer.releasePlayer()
        inAppNotificationPlayer.mediaPlayer = MediaPlayer.create(this, soundRes)?.also { it.start() }
        // A null or empty title is dropped, so a message on its own shows without a blank first
        // line.
        UIStyleUtils.showBannerToast(this, listOfNotNull(title, message).filter { it.isNotEmpty() }.joinToString("\n"), colorRes)
    }

    /** Shows [event] as an alert over the home's screens. */
    fun showInAppAlert(event: InAppNotificationEvent) {
        // When kind is 5, the title comes from extra, which must be a String or null, and the body
        // is the message. Otherwise the message is the title, above a fixed body.
        val shiftAlert = event.kind == 5
        AlertDialog.Builder(this)
            .setTitle(if (shiftAlert) event.extra as String? else event.message)
            .setMessage(if (shiftAlert) event.message else getString(R.string.title_booking_allocated))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** The job pool's lists, which a bidding push makes read again. */
    val jobPoolBidViewModel: JobPoolBidViewModel by viewModels()

    /** A bidding push: the pool near the driver is read again. */
    fun handleBiddingUpdate() {
        // Without a known location nothing is read. The job runs in the config view model's scope,
        // which outlives a recreated activity.
        val location = homeViewModel.currentLocation() ?: return
        appConfigViewModel.viewModelScope.launch { NearbyJobPoolLambda(appConfigViewModel, LatLng(location.latitude, location.longitude))() }
    }

    /** A new booking while the pool or home shows: the upcoming bookings are read again. */
    fun handleNewBooking() = homeViewModel.refreshUpcoming()

    /** Shows the dispatch's persistent messages kept in the session. */
    fun showPersistentChatMessage() = navController.navigate(R.id.persistentMessageBottomDialogFragment)

    /** The persistent messages were hidden: the driver's state is read again. */
    override fun onRefreshData() = homeViewModel.refreshStatus()

    /** The ride page's web app, while it is open: meter signals and fixes go to it. */
    val ixleMexManager get() = ixleMexWebManager

    /** A marker the heatmap filters put on the map, and what it stands for; cleared when the filters close. */
    var mapMarker: com.google.android.gms.maps.model.Marker? = null
    var mapMarkerData: Any? = null

    fun homeState() = homeState

    /** Shows [message] at the bottom of the screen. */
    fun showMessage(message: String) = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()

    /** Asks for the location permissions; once granted, tracking starts. */
    val locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // updateLocation runs only if LocationPermissions reports the permissions as granted,
        // whatever the dialog's result map says.
        if (LocationPermissions.isGranted(this)) homeViewModel.updateLocation()
    }

    /** Shows the walkthrough of the permissions the driver has not granted. */
    fun notifyPermissionsView() = startActivity(Intent(this, PermissionCheckActivity::class.java))

    /** Shows the toolbar's controls, which the home screen uses. */
    fun showSearchControls() {
        binding.toolbarIconsContainer.isVisible = true
    }

    /** Set while the phone has no connection, so coming back online restarts what needs it. */
    var isAppOffline = false

    /**
     * Created on first access and kept across configuration changes.
     */
    val appConfigViewModel: AppConfigViewModel by viewModels()

    fun presentViewModel() = appConfigViewModel

    fun presentFirebaseHelper() = homeViewModel

    /**
     * Every call logs under the one event name app_event, with the details in params.
     */
    companion object {
        /** Records [params] as one event of the driver's use of the app. */
        fun logEvent(context: Context, params: Bundle) =
            FirebaseAnalytics.getInstance(context).logEvent("app_event", params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with this activity as the lifecycle owner, so updates stop once it is
        // destroyed.
        connectivityLiveData.observe(this, ObserverDispatcher(1, this))
        ContextCompat.startForegroundService(this, Intent(this, Cab9DriverService::class.java))
        // The start job runs in lifecycleScope and is cancelled when the activity is destroyed.
        lifecycleScope.launch { HomeStartJob(this@HomeActivity).run(this) }
        registerHomeReceivers()
        // Added only on first creation, because after recreation the fragment manager restores the
        // map fragment; commitNow makes it findable on the next line.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.map_container, SupportMapFragment()).commitNow()
        }
        (supportFragmentManager.findFragmentById(R.id.map_container) as SupportMapFragment).getMapAsync(this)
        // Navigates only when the tapped item differs from the current destination, so a second
        // tap does not stack the same screen; returning true marks the item selected.
        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            if (navController.currentDestination?.id != item.itemId) navController.navigate(item.itemId)
            true
        }
        loadRejectionReasons()
        // Done last, once the navigation host exists, so the ride page can be navigated to.
        openAcceptedBooking(intent)
    }

    // An offer that comes while the app is in front ("new_booking_offer", as the push service
    // sends it) opens the offer screen, through the driver's offer manager.
    private val offerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a data bundle or an offerPayload is ignored. The payload reaches
            // the manager as Gson JSON that Moshi must then decode, so the two must agree on field
            // names.
            val offer = intent.getBundleExtra("data")?.getSerializable("offerPayload") ?: return
            (userComponentManager.featureComponent().providerTwelve.get() as BookingOfferManager).show(Gson().toJson(offer))
        }
    }

    override fun onResume() {
        super.onResume()
        // Offers that arrive while the activity is paused are not received here.
        LocalBroadcastManager.getInstance(this).registerReceiver(offerReceiver, IntentFilter("new_booking_offer"))
    }

    override fun onPause() {
        // Unregistered before super.onPause, mirroring the order in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(offerReceiver)
        super.onPause()
    }

    /** The ride page's web view, kept for one booking while the home lives. */
    var ixleMexWebManager: IxleMexWebManager? = null

    /** The ride page's web view for [bookingId]: the one kept when it is that booking's, else a new one. */
    fun getIxleMexManager(bookingId: String): IxleMexWebManager {
        // Asked for booking A while A's manager is kept, the same manager returns. Asked for B,
        // A's manager is destroyed and a new one for B is kept.
        ixleMexWebManager?.takeIf { it.bookingId == bookingId }?.let { return it }
        ixleMexWebManager?.destroy()
        return IxleMexWebManager(this, bookingId).also { ixleMexWebManager = it }
    }

    /** An accepted offer's booking (`accepted_booking_id`, from the offer screen) opens its ride page. */
    private fun openAcceptedBooking(intent: Intent) {
        val bookingId = intent.getStringExtra("accepted_booking_id") ?: return
        // Removed so that the same intent, if handled again, does not open the ride page a second
        // time.
        intent.removeExtra("accepted_booking_id")
        // Navigates only when the current destination has the action to the ride page; otherwise
        // the booking id is dropped.
        if (navController.currentDestination?.getAction(R.id.action_nav_home_to_ixleMexWebFragment) != null) {
            navController.navigate(HomeToIxleMexWebDirections(bookingId))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A later intent to the running activity is handled the same way.
        openAcceptedBooking(intent)
    }

    /** Keeps the reasons an offer may be rejected with in the session, for the offer screen (as the older home does). */
    private fun loadRejectionReasons() = lifecycleScope.launch {
        try {
            // The body is read once as a string; a null or empty body is not stored.
            userComponentManager.repository.driverService.getRejectReasons().body()?.string()
                ?.takeIf { it.isNotEmpty() }?.let(sessionManager::updateRejectionReasons)
        } catch (e: Exception) {
            // A failed request is logged, and the activity carries on.
            app.logging.AppLogger.instance.error(e)
        }
    }
}
