/*
 * Drives the driver's home screen. Clicks on the status card, go-online button, avatar, booking
 * text, map, zoom and heatmap controls all pass through the single onClick, which turns them into
 * ViewModel calls, navigation or dialogs. The binding exists only between onCreateView and
 * onDestroyView, and every handler reads it with a non-null assertion, so handlers must run inside
 * that window. onViewCreated starts the collectors on the view lifecycle scope, so they are
 * cancelled with the view, and then wires the listeners. HomeViewModel and AppConfigViewModel are
 * shared with the host activity, while ZoneViewModel belongs to this fragment.
 */
package com.caltelin.driver.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.excel.cab9.driversapp.BuildConfig
import com.caltelin.driver.R
import com.caltelin.driver.data.models.MobileState
import com.caltelin.driver.data.remote.RemoteConfig
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.ui.zone.ZoneViewModel
import com.google.android.gms.maps.model.LatLng
import contracts.PermissionLauncher
import dagger.hilt.android.AndroidEntryPoint
import com.caltelin.driver.databinding.HomeFragmentBinding
import home.ActionHomeToBooking
import app.home.flow.AdjustDirection
import app.home.flow.AppConfigCollector
import app.home.flow.FragmentVisibilityObserver
import app.home.flow.collectJobState
import app.home.flow.collectZoneList
import app.home.flow.collectZoneText
import app.home.flow.FragmentLifecycleCollector
import app.home.flow.ZoneFlowCollector
import app.home.flow.OnlineTickerCollector
import app.home.flow.collectHomeFragmentFlow
import app.home.flow.collectHomeFragmentObserver
import app.home.flow.collectModel
import home.HomeActivityListener
import javax.inject.Inject
import kotlin.math.min
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import location.LocationPermissions
import model.AccessorState
import app.model.LoadStateKind
import permissions.PermissionHelper
import status.DriverStatusDialog
import zones.BidAdapter

/** Home screen with the driver status, zone overview and heatmap controls. */
@AndroidEntryPoint
class HomeFragment : BaseFragment(), View.OnClickListener {

    // ViewModels
    val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * Shared with the activity like homeViewModel; its ranged accessor setting is the value the
     * zoom buttons step.
     */
    val appConfigViewModel: AppConfigViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so its search state is dropped when the fragment is destroyed.
     */
    val zoneViewModel: ZoneViewModel by viewModels()

    // DI
    @Inject lateinit var userComponentManager: UserComponentManager
    @Inject lateinit var onlineTicker: OnlineTicker
    @Inject lateinit var remoteConfig: RemoteConfig

    // Listeners
    var listener: HomeActivityListener? = null
    /**
     * Registered as a field initializer, since activity-result launchers must be registered before
     * the fragment is created. On a granted result it shows the online timer overlay with the
     * application context and the debug build flag.
     */
    private val launcher = registerForActivityResult(PermissionLauncher()) { isGranted ->
        if (isGranted) {
            onlineTicker.showTimerOverlay(
                requireContext().applicationContext,
                BuildConfig.DEBUG
            )
        }
    }
    /**
     * Non-null only while the view exists; it is cleared in onDestroyView so the fragment does not
     * keep the old view hierarchy.
     */
    var binding: HomeFragmentBinding? = null

    /** The zone panel (which polls the zone overview while open) and the heatmap filters, shown or not. */
    private var showZoneOverview: Boolean by FragmentVisibilityObserver(this, 0)
    private var showHeatmap: Boolean by FragmentVisibilityObserver(this, 1)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement HomeActivityListener leaves listener null, so onResume
        // then does nothing.
        listener = context as? HomeActivityListener
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_my_location -> {
                // Requires the host to be a HomeActivity. With the permission granted it refreshes
                // the location through the activity's HomeViewModel; otherwise it asks for the
                // location permissions.
                activityHost?.let {
                    val homeActivity = it as HomeActivity
                    if (LocationPermissions.isGranted(homeActivity)) {
                        homeActivity.homeViewModel.updateLocation()
                    } else {
                        homeActivity.locationPermissionLauncher.launch(LocationPermissions.PERMISSIONS)
                    }
                }
            }
            R.id.txt_current_booking -> {
                // A missing booking or an empty id does nothing.
                val bookingId = homeViewModel.currentMobileState()?.booking?.id
                if (!bookingId.isNullOrEmpty()) {
                    val navController = findNavController()
                    val action = ActionHomeToBooking(bookingId)
                    // Navigates only when the current destination defines the action, so a
                    // repeated tap after leaving home is ignored instead of making navigate throw.
                    if (navController.currentDestination?.getAction(R.id.action_home_to_booking) != null) {
                        navController.navigate(action)
                    }
                }
            }
            R.id.card_driver_status -> {
                // Any dialog already under this tag is removed first so only one status dialog is
                // open, and the status is refreshed before the new one shows.
                childFragmentManager.findFragmentByTag("toggle_driver_status_dialog")?.let {
                    childFragmentManager.beginTransaction().remove(it).commit()
                }
                homeViewModel.refreshStatus()
                DriverStatusDialog().show(childFragmentManager, "toggle_driver_status_dialog")
            }
            R.id.btn_go_online -> {
                // With a host, going online needs the required permissions, or else the activity
                // shows its permissions view; with no host, the status is set to online directly.
                activityHost?.let { host ->
                    if (PermissionHelper.hasRequiredPermissions(requireContext())) {
                        homeViewModel.setStatus(LoadStateKind.ONLINE)
                    } else {
                        (host as HomeActivity).notifyPermissionsView()
                    }
                } ?: homeViewModel.setStatus(LoadStateKind.ONLINE)
            }
            // The pickup comes from the current location; with none, an error message is shown and
            // nothing is launched.
            R.id.btn_pick_location -> getPickup()?.let { launcher.launch(it) }
                ?: showMessage(getString(R.string.error_location_unavailable))
            R.id.img_avatar -> {
                val navController = findNavController()
                val action = ActionOnlyNavDirections(R.id.action_home_to_account)
                if (navController.currentDestination?.getAction(R.id.action_home_to_account) != null) {
                    navController.navigate(action)
                }
            }
            // Each toggle inverts the panel's visibility as shown on screen, not the flag's last
            // stored value.
            R.id.img_zone_overview -> showZoneOverview = !binding!!.layoutZoneOverview.root.isVisible
            R.id.img_heatmap -> showHeatmap = !binding!!.layoutHeatmap.root.isVisible
            R.id.filter_next_shift, R.id.filter_all_zones,
            R.id.filter_kerbside, R.id.filter_specific_zone -> selectFilter(view!!.id, view.tag.toString().toInt())
            R.id.zoom_in -> adjustZoom(AdjustDirection.INCREASE)
            R.id.zoom_out -> adjustZoom(AdjustDirection.DECREASE)
            // Tapping the meter icon turns the connected meter off through the user component.
            R.id.img_connected_meter -> userComponentManager.userComponent().setConnectedMeterEnabled(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, not per view, so a view rebuilt from the back stack
        // does not refresh here; tapping the status card refreshes again.
        homeViewModel.refreshStatus()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = HomeFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        childFragmentManager.findFragmentByTag("toggle_driver_status_dialog")?.let {
            // commitAllowingStateLoss is used because the view can be destroyed after state is
            // saved, where commit would throw.
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        childFragmentManager.findFragmentByTag("tag_shift_end_time_picker_dialog")?.let {
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        // Dropped before super so no handler or collector reaches the dead view through it.
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Cleared so the detached fragment keeps no reference to the old activity.
        listener = null
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Casts the listener to HomeActivity to show its search controls on every resume.
        listener?.let { (it as HomeActivity).showSearchControls() }
    }

    override fun onStop() {
        // The zone panel is closed on every stop, so it is always closed when the screen comes
        // back and needs another tap to reopen.
        showZoneOverview = false
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Re-runs each time the view reaches STARTED, so the meter icon is recomputed on every
            // return to the screen. It reads the state once per start and does not follow later
            // changes.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                homeViewModel.currentMobileState()?.let { updateConnectedMeter(it) }
            }
        }
        // The driver's state, what it shows and the status changes' results, while the view lives.
        viewLifecycleOwner.lifecycleScope.launch { FragmentLifecycleCollector(this@HomeFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch { collectHomeFragmentObserver() }
        viewLifecycleOwner.lifecycleScope.launch { collectHomeFragmentFlow() }
        viewLifecycleOwner.lifecycleScope.launch { ZoneFlowCollector(this@HomeFragment) }
        viewLifecycleOwner.lifecycleScope.launch { OnlineTickerCollector(this@HomeFragment) }
        viewLifecycleOwner.lifecycleScope.launch { AppConfigCollector(this@HomeFragment).run() }
        viewLifecycleOwner.lifecycleScope.launch { collectZoneList() }
        viewLifecycleOwner.lifecycleScope.launch { collectZoneText() }
        viewLifecycleOwner.lifecycleScope.launch { collectJobState() }
        viewLifecycleOwner.lifecycleScope.launch { collectModel() }
        // The launches above only start coroutines; the binding set in onCreateView is read here
        // for the synchronous wiring.
        val binding = binding!!

        // The zone list gets its adapter before any collector can submit data to it.
        binding.layoutZoneOverview.rvZones.adapter = BidAdapter()

        binding.imgMyLocation.setOnClickListener(this)
        binding.cardDriverStatus.setOnClickListener(this)
        binding.btnGoOnline.setOnClickListener(this)
        binding.imgAvatar.setOnClickListener(this)
        binding.btnPickLocation.setOnClickListener(this)
        binding.txtCurrentBooking.setOnClickListener(this)
        binding.imgZoneOverview.setOnClickListener(this)
        binding.imgHeatmap.setOnClickListener(this)
        binding.imgConnectedMeter.setOnClickListener(this)

        binding.layoutHeatmap.filterNextShift.setOnClickListener(this)
        binding.layoutHeatmap.filterAllZones.setOnClickListener(this)
        binding.layoutHeatmap.filterKerbside.setOnClickListener(this)
        binding.layoutHeatmap.filterSpecificZone.setOnClickListener(this)

        binding.layoutMapControls.zoomOut.setOnClickListener(this)
        binding.layoutMapControls.zoomIn.setOnClickListener(this)
    }

    private fun getPickup(): LatLng? = homeViewModel.currentLocation()?.let { LatLng(it.latitude, it.longitude) }

    /** Steps the ranged setting by 0.5 within its bounds; below the minimum it is cleared. */
    private fun adjustZoom(adjust: AdjustDirection) {
        // Only a Ranged setting can be stepped; any other state leaves the setting unchanged.
        val currentValue = appConfigViewModel.settings.accessorState.value.first as? AccessorState.Ranged ?: return
        val newValue = when (adjust) {
            // A null value starts at min; otherwise it adds 0.5, capped at max. With min 1, max 3
            // and value 2.8 the result is 3.0; from null it is 1.
            AdjustDirection.INCREASE -> AccessorState.Ranged(
                min(currentValue.value?.plus(0.5f) ?: currentValue.min, currentValue.max),
                currentValue.min,
                currentValue.max
            )
            AdjustDirection.DECREASE -> {
                with(currentValue) {
                    // Going below min, or starting from null, clears the value: with min 1, value
                    // 1.4 gives null and 1.6 gives 1.1.
                    value?.minus(0.5f)?.let { if (it < min) AccessorState.Ranged(null, min, max) else AccessorState.Ranged(it, min, max) } ?: AccessorState.Ranged(null, min, max)
                }
            }
        }
        // The new state, with the same bounds, is handed back to the shared config ViewModel.
        appConfigViewModel.setAccessor(newValue)
    }

    internal fun selectFilter(id: Int, filter: Int) {
        val binding = binding!!
        // Only the tapped filter ends up selected and the other three are deselected, before the
        // search runs with its filter number.
        binding.layoutHeatmap.filterNextShift.isSelected = id == R.id.filter_next_shift
        binding.layoutHeatmap.filterAllZones.isSelected = id == R.id.filter_all_zones
        binding.layoutHeatmap.filterKerbside.isSelected = id == R.id.filter_kerbside
        binding.layoutHeatmap.filterSpecificZone.isSelected = id == R.id.filter_specific_zone
        zoneViewModel.search(filter)
    }

    /**
     * Update the connection meter based on [MobileState].
     */
    fun updateConnectedMeter(connectedState: MobileState) {
        val connectedMeter = binding!!.imgConnectedMeter
        // The icon shows only when the remote flag is on, a user id exists and the meter is not
        // running; if any one fails, it is hidden.
        if (remoteConfig.connectedMeterEnabled.value &&
            userComponentManager.userComponent().userRepository.getUserId() != null &&
            !connectedState.isMeterRunning()
        ) {
            connectedMeter.isVisible = true
        } else {
            connectedMeter.isVisible = false
        }
    }
}
