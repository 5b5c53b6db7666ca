/*
 * Draws a successful route as a filled polygon on the home map, fits the camera around its points
 * and restarts the delayed check. A failed route calls onRouteFailed, and other states change
 * nothing.
 */
package app.home.flow

import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import app.di.Failure
import app.di.Success
import app.di.UiState
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions
import kotlinx.coroutines.launch

@Suppress("FunctionName")
suspend fun routeDrawer(activity: HomeActivity, value: UiState) {
    activity.run {
        if (value is Success<*>) {
            @Suppress("UNCHECKED_CAST")
            (value.data as List<LatLng>).let { route ->
                map?.run {
                    val builder = LatLngBounds.builder()
                    // The previous route shape is removed first so only one is on the map; a route
                    // with no points skips the camera move, as builder.build() needs a point.
                    lastPolyline?.remove()
                    with(route) {
                        forEach { point -> builder.include(point) }
                        // The same points feed both the bounds builder and the polygon, and the
                        // new shape is kept in lastPolyline so that the next draw can remove it.
                        lastPolyline = addPolygon(PolygonOptions().apply {
                            forEach { point -> add(point) }
                            fillColor(Color.parseColor("#80E65100"))
                            strokeWidth(2F)
                            strokeColor(Color.parseColor("#E65100"))
                        })
                    }
                    if (route.isNotEmpty()) animateCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            builder.build(),
                            resources.getDimensionPixelSize(R.dimen.route_map_padding)
                        ),
                        null
                    )
                    // Any pending delayed check is cancelled before a new one is launched, so only
                    // one is active after each drawn route.
                    delayedCheckActor?.cancel()
                    delayedCheckActor = lifecycleScope.launch { HomeActivityDelayedCheck(activity) }
                }
            }
        } else if (value is Failure) {
            onRouteFailed()
        }
    }
}
