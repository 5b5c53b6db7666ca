/*
 * Draws one route state onto the fragment's map. A loading row is visible only while the state is
 * Progress. A Success carrying a route response and a route kind leads to three steps: the earlier
 * overlays are released, a new polyline is drawn with up to two markers chosen by the route kind,
 * and the camera moves to fit the route's bounds. The new overlays are stored in the fragment's
 * mapWrapper, primaryOverlay and secondaryOverlay fields. Nothing is drawn while the fragment has
 * no map.
 */
package app.bidding

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.di.Progress
import app.di.Success
import app.di.UiState
import app.model.RouteInfo
import app.model.RouteResponse
import com.caltelin.driver.R
import com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

/**
 * This is not a suspend function, so once called it runs to the end even if the collector receives
 * a newer route state meanwhile.
 */
fun JobBidBookingDetailFragment.renderRoute(state: UiState) {

                with(binding.llFetchDirection) {
                    // Any state other than Progress hides the loading row. The isVisible and
                    // isGone checks skip writes that would not change the view.
                    if (state is Progress) {
                        if (!isVisible) {
                            isVisible = true
                        }
                    } else {
                        if (!isGone) {
                            isGone = true
                        }
                    }
                    if (state is Success) {
                        // The cast only checks that the value is a Pair. If its parts have other
                        // types, the ClassCastException appears later, where first is used as a
                        // RouteResponse.
                        @Suppress("UNCHECKED_CAST")
                        with(state.value as Pair<RouteResponse, RouteInfo>) {
                            // With a null map nothing is drawn, but the loading row has already
                            // been hidden above.
                            googleMap?.also {

                                // Runs before any new polyline or marker is added and before
                                // mapWrapper, primaryOverlay and secondaryOverlay are reassigned,
                                // so those fields still hold whatever the previous render stored.
                                releaseMapResources()

                                // The polyline joins the response's points in list order. An empty
                                // point list still adds a polyline, with no vertices.
                                mapWrapper = it.addPolyline(
                                        PolylineOptions().apply {
                                            color(Color.parseColor("#E65100"))
                                            first.points.forEach {
                                                add(it)
                                            }
                                        }
                                )

                                // Only the two listed route kinds add markers. For any other kind
                                // the route is drawn without markers, and primaryOverlay and
                                // secondaryOverlay keep their old references.
                                when (second) {
                                    RouteInfo.ROUTE_NORMAL -> {
                                        // The label is the formatted distance, followed by " | "
                                        // and the address when the address is not empty. For
                                        // example, a formatted string "2 km" with address "Main
                                        // St" becomes "2 km | Main St".
                                        val label =
                                                getString(R.string.label_dest, first.distance)
                                        StringBuilder().apply {
                                            append(label)
                                            first.address.let { address ->
                                                if (address.isNotEmpty()) {
                                                    append(" | ")
                                                    append(address)
                                                }
                                            }
                                        }.toString().also { label ->
                                            primaryOverlay = it.addMarker(
                                                    if (label.isEmpty()) {
                                                        // The shared marker builder is used at the route end
                                                        // only when the whole label is empty, which needs
                                                        // both an empty formatted string and an empty
                                                        // address.
                                                        buildMarkerOptions(
                                                                iconGenerator,
                                                                first.end
                                                        )
                                                    } else MarkerOptions().apply {
                                                        icon(
                                                                iconGenerator.makeIcon(label)
                                                                        .toDescriptor()
                                                        )
                                                        position(first.end)
                                                    }
                                            )
                                        }
                                        // The start marker uses a drawable decoded to a bitmap and
                                        // scaled, without filtering, to the width and height
                                        // dimension resources. Anchor (.5, .5) centres the icon on
                                        // the start point, and flat keeps it lying on the map
                                        // surface so it turns with the map.
                                        secondaryOverlay = it.addMarker(
                                                MarkerOptions().apply {
                                                    position(first.start)
                                                    anchor(.5f, .5f)
                                                    flat(true)
                                                    icon(
                                                            BitmapFactory.decodeResource(
                                                                    requireContext().resources,
                                                                    R.drawable.ic_next_marker
                                                            )
                                                                    .let { icon ->
                                                                        Bitmap.createScaledBitmap(
                                                                                icon,
                                                                                requireContext().resources.getDimensionPixelSize(
                                                                                        R.dimen.width_route_marker
                                                                                ),
                                                                                requireContext().resources.getDimensionPixelSize(
                                                                                        R.dimen.height_route_marker
                                                                                ),
                                                                                false
                                                                        )
                                                                    }
                                                                    .toDescriptor()
                                                    )
                                                }
                                        )
                                    }

                                    // A pick-up route puts the builder marker on the start and a
                                    // text icon reading D on the end. This is the reverse of the
                                    // normal route, where the labelled marker sits on the end.
                                    RouteInfo.ROUTE_PICK_UP -> {
                                        primaryOverlay = it.addMarker(
                                                buildMarkerOptions(
                                                        iconGenerator,
                                                        first.start
                                                )
                                        )
                                        secondaryOverlay = it.addMarker(
                                                MarkerOptions().also { marker ->
                                                    marker.icon(
                                                            iconGenerator.makeIcon("D")
                                                                    .toDescriptor()
                                                    )
                                                    marker.position(first.end)
                                                }
                                        )
                                    }
                                }

                                // The padding from the dimension resource is kept clear, in
                                // pixels, on every side of the bounds. A bounds update like this
                                // needs the map view to already have a size. The null callback
                                // means nothing runs when the animation ends or is cancelled.
                                val padding =
                                        requireContext().resources.getDimensionPixelSize(R.dimen.padding_map)
                                it.animateCamera(
                                        CameraUpdateFactory.newLatLngBounds(
                                                first.bounds,
                                                padding
                                        ),
                                        null
                                )
                            }
                        }
                    }
                }
            }
