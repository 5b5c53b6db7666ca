/*
 * Reacts to heat-map point states. The progress bar shows only during Progress. While the heat-map
 * panel is visible, Success draws or refreshes a heatmap overlay on the activity's map, and
 * Failure shows the fragment's error. The activity keeps the provider and overlay, which are
 * reused by later results.
 */
package app.home.flow

import android.view.View.GONE
import android.view.View.VISIBLE
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.ui.home.HomeFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.heatmaps.HeatmapTileProvider
import kotlinx.coroutines.flow.collectLatest
import app.di.UiState
import app.di.Failure
import app.di.Progress
import app.di.Success
import com.caltelin.driver.data.models.HeatMapLatLng

suspend fun ZoneFlowCollector(fragment: HomeFragment) {
	val zoneViewModel = fragment.zoneViewModel
	zoneViewModel.heatMapPoints.collectLatest { state ->
		fragment.binding!!.layoutHeatmap.pBarHeatmap
			.apply {
				if (state is Progress) {
					// Visibility is written only when it actually changes.
					if (visibility != VISIBLE) {
						visibility = VISIBLE
					}
				} else if (visibility != GONE) {
					visibility = GONE
				}
			}
		// States that arrive while the panel is hidden only affect the progress bar, and nothing
		// is drawn or reported.
		if (fragment.binding!!.layoutHeatmap.root.visibility == VISIBLE) {
			when (state) {
				is Success<*> -> {
					// An empty list reports NO_POINTS in a snackbar anchored to the panel.
					if ((state.data as List<HeatMapLatLng>).isEmpty()) {
						with(fragment.binding!!.layoutHeatmap.root) {
							val message = context.getString(R.string.NO_POINTS)
							val snackBar = Snackbar.make(this, message, Snackbar.LENGTH_SHORT)
							snackBar.setAnchorView(this)
							snackBar.show()
						}
					} else {
						val listener = fragment.listener
						if (listener != null) {
							val activity = listener as HomeActivity
							val map = activity.googleMap
							if (map != null) {
								// Only points with both coordinates can be drawn
								val points = state.data
									.filter { it.latitude != null && it.longitude != null }
									.map { LatLng(it.latitude!!, it.longitude!!) }
								// The list can still be empty here if every entry lacked a
								// coordinate, and that case uses the activity's message instead.
								if (points.isEmpty()) {
									activity.showMessage(activity.getString(R.string.NO_POINTS))
								} else {
									// A provider is built only while no overlay exists yet.
									// Otherwise the existing provider receives the new points.
									if (activity.heatmapOverlay == null) {
										val provider = HeatmapTileProvider.Builder().data(points).build()
										activity.heatmapProvider = provider
										provider.setRadius(100)
									} else {
										activity.heatmapProvider?.setData(points)
									}
									val overlay = activity.heatmapOverlay
									if (overlay == null) {
										activity.heatmapOverlay = map.addTileOverlay(
											TileOverlayOptions().tileProvider(activity.heatmapProvider!!)
										)
									} else {
										// An existing overlay drops its cached tiles so the new
										// data gets redrawn.
										overlay.clearTileCache()
									}
									// The camera recentres on the current location only when
									// zoomed in past 13.5. At 13.5 or less it stays where it is.
									if (map.cameraPosition.zoom > 13.5f) {
										val location = activity.homeViewModel.currentLocation()
										if (location != null) {
											val latLng = LatLng(location.latitude, location.longitude)
											activity.runOnUiThread {
												map.animateCamera(CameraUpdateFactory.newLatLng(latLng))
											}
										}
									}
								}
							}
						}
					}
				}

				is Failure -> fragment.showError(state.error)
				else -> Unit
			}
		}
	}
}
