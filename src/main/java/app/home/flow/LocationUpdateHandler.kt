/*
 * Passes each location fix to the activity, then sets lanraTroAvailable to true only if no
 * BookingUpdate is running, the mobile state is ONLINE without a booking, the config is enabled,
 * zones exist and the fix lies inside any zone.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeActivity
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import app.booking.BookingUpdate
import location.LocationState
import location.LocationUpdate
import app.model.LoadStateKind

suspend fun LocationUpdateHandler(
	update: LocationState,
	activity: HomeActivity,
) {
	// Other LocationState values change nothing, so the availability flag keeps its last value.
	if (update is LocationUpdate) {
		val location = update.location
		activity.updateLocation(location, false)
		val appConfigViewModel = activity.appConfigViewModel
		val serviceRunning = appConfigViewModel.repository.bookingEvents.value is BookingUpdate
		val inZone = if (!serviceRunning) {
			val mobileState = appConfigViewModel.repository.mobileState
			if (mobileState?.status == LoadStateKind.ONLINE
				&& mobileState?.booking == null) {
				val lanraTroConfig = appConfigViewModel.lanraTroConfig
				val lanraTroConfigEnabled = lanraTroConfig?.enabled == true
				if (lanraTroConfigEnabled && appConfigViewModel.hasZones()) {
					val latLng = LatLng(location.latitude, location.longitude)
					appConfigViewModel.zones
						.any {
							// With geodesic false, zone edges are treated as rhumb lines.
							PolyUtil.containsLocation(latLng, it.value, false)
						}
				} else {
					false
				}
			} else {
				false
			}
		} else {
			false
		}
		appConfigViewModel.lanraTroAvailable.value = inZone
	}
}
