/*
 * A detail page for a job-pool booking under bid, with a map whose gestures are all disabled. The
 * page hands each of its lifecycle callbacks on to its MapView. onCreateView captures the MapView
 * and onDestroyView drops it. A local "CANCEL_BIDDING" receiver is registered only between onStart
 * and onStop. Amounts submitted from the auction dialog arrive as a fragment result and start a
 * bid-expiry check in the detail ViewModel's scope. When the map is ready it is stored and
 * animated to the home ViewModel's current location.
 */
package com.caltelin.driver.ui.booking.bid.detail

import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.navArgs
import com.caltelin.driver.R
import app.ui.binding2.JobBidBookingDetailBinding
import app.ui.binding2.JobBidBookingDetailBinding2
import app.bidding.BidExpiryCheckCoroutine
import app.bidding.BidFlowCollector
import app.bidding.JobBidBookingDetailFragmentArgs
import com.google.maps.android.ui.IconGenerator
import com.caltelin.driver.di.user.UserComponentManager
import app.di.BasePaymentFragment
import com.caltelin.driver.ui.booking.bid.JobPoolBidViewModel
import com.caltelin.driver.ui.home.HomeViewModel
import com.caltelin.driver.utils.applyMapStyle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class JobBidBookingDetailFragment : BasePaymentFragment<JobBidBookingDetailBinding>(R.layout.fragment_job_bid_booking_detail),
    OnMapReadyCallback {

    @Inject lateinit var userComponentManager: UserComponentManager

    @Inject lateinit var iconGenerator: IconGenerator

    internal val detailViewModel: JobBidBookingDetailViewModel by viewModels()

    internal val jobPoolBidViewModel: JobPoolBidViewModel by activityViewModels()

    private val homeViewModel: HomeViewModel by activityViewModels()

    internal val args: JobBidBookingDetailFragmentArgs by navArgs()

    /**
     * Removed together with both polylines in releaseMapResources.
     */
    internal var mapWrapper: Marker? = null

    private var mapView: MapView? = null

    /**
     * Built once per fragment instance, so the same object is registered in onStart and
     * unregistered in onStop.
     */
    private val cancelReceiver = BookingActionReceiver(this)

    /**
     * Camera animation callback whose finish and cancel are both no-ops.
     */
    private val mapCallback = object : GoogleMap.CancelableCallback {
        override fun onFinish() {}

        override fun onCancel() {}
    }

    /**
     * Cleared from the map, but not nulled, by releaseMapResources.
     */
    private var secondaryOverlay: Polyline? = null

    private var primaryOverlay: Polyline? = null

    /**
     * Null until onMapReady runs after getMapAsync.
     */
    internal var googleMap: GoogleMap? = null

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?
    ): View? = super.onCreateView(inflater, group, bundle).also {
        mapView = binding.mapView
        // MapView needs onCreate with the saved bundle before its other lifecycle calls; the
        // bundle carries what onSaveInstanceState stored.
        mapView?.onCreate(bundle)
    }

    override fun onDestroyView() {
        // Destroyed and nulled here, so later lifecycle forwards through the nullable mapView
        // become no-ops.
        mapView?.onDestroy()
        mapView = null
        childFragmentManager.findFragmentByTag("auction_dialog")?.let {
            // Allowing state loss keeps this commit from throwing when the view is torn down after
            // state was saved.
            childFragmentManager.commit(allowStateLoss = true) { remove(it) }
        }
        // Cleared on leaving; onResume sets it again to "#" plus the booking reference.
        subtitle = ""
        super.onDestroyView()
    }

    override fun onLowMemory() {
        mapView?.onLowMemory()
        super.onLowMemory()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        subtitle = "#${args.jobPoolBid.details.reference}"
        mapView?.onResume()
    }

    override fun onSaveInstanceState(out: Bundle) {
        // The MapView writes into the same bundle that is later passed to mapView.onCreate.
        mapView?.onSaveInstanceState(out)
        super.onSaveInstanceState(out)

    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
        // Paired with the unregister in onStop, so broadcasts are received only while the page is
        // started.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            cancelReceiver, IntentFilter().apply {
                addAction("CANCEL_BIDDING")
            })
    }

    override fun onStop() {
        mapView?.onStop()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(cancelReceiver)
        super.onStop()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.apply {
            viewModel = detailViewModel
            fragment = this@JobBidBookingDetailFragment
        }
        // Runs after mapView was set in onCreateView; the map arrives later in onMapReady.
        this.mapView?.getMapAsync(this)
        // The bid's outcome: back to the pool on success, the reason on failure.
        viewLifecycleOwner.lifecycleScope.launch { BidFlowCollector() }
        // Listens for the bid submitted from the auction dialog (opened for this page's job and
        // tab), and bids its amount; the outcome comes back as for the page's own bid
        setFragmentResultListener("com.caltelin.driver.REQUEST_KEY_SUBMIT_AUCTION_BID") { _: String, result: Bundle ->
            detailViewModel.viewModelScope.launch { BidExpiryCheckCoroutine(detailViewModel, result.getDouble("entered_bid_amount")).run() }
        }
    }

    override fun onMapReady(google: GoogleMap) {
        this.googleMap = google
        // The map is display-only: no pan, zoom, tilt or rotate, and no map toolbar.
        google.uiSettings.setAllGesturesEnabled(false)
        google.uiSettings.isZoomGesturesEnabled = false
        google.uiSettings.isMapToolbarEnabled = false
        // Returning false keeps the SDK's default marker-click handling.
        google.setOnMarkerClickListener { false }
        applyMapStyle(requireContext(), google)
        val location = homeViewModel.currentLocation()
        // With no known location the camera keeps its initial position.
        if (location != null) {
            val latLng = LatLng(location.latitude, location.longitude)
            // Pans over 1000 ms without changing zoom.
            google.animateCamera(CameraUpdateFactory.newLatLng(latLng), 1000, mapCallback)
        }
    }

    /** This page's binding is the layout's data binding. */
    override fun createBinding(view: View): JobBidBookingDetailBinding = JobBidBookingDetailBinding2(view)

    /**
     * Takes the two polylines and the marker off the map, skipping any that are null; the fields
     * keep their references.
     */
    fun releaseMapResources() {
        this.primaryOverlay?.remove()
        this.mapWrapper?.remove()
        this.secondaryOverlay?.remove()
    }

}
