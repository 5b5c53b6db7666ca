/*
 * Reacts to changes of a Boolean delegated property by showing or hiding part of the home
 * fragment's layout, with switchId choosing which part. Switch 0 slides the zone overview in or
 * out from the bottom, flips its arrow icon, and starts or cancels zone polling on the zone view
 * model. Any other switchId shows or hides the heatmap filters card; showing it selects the
 * all-zones filter, and hiding it clears the activity's map marker. Work happens only when the
 * value actually changes, and the fragment's binding must be non-null at that moment.
 */
package app.home.flow

import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.ui.home.HomeFragment
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Starts at false, so the first assignment of true shows the panel, while a first assignment of
 * false does nothing.
 */
class FragmentVisibilityObserver(private val fragment: HomeFragment, private val switchId: Int) : ObservableProperty<Boolean>(false) {

    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        when (switchId) {
            // Dashboard Switch
            0 -> {
                // Assigning the same value twice is a no-op, so setting true again neither reruns
                // the transition nor launches another polling job.
                if (oldValue != newValue) {
                    val binding = fragment.binding!!
                    if (newValue) {
                        // Scrolls back to the top only when the list has items; a missing adapter
                        // counts as 0 items.
                        if ((binding.layoutZoneOverview.rvZones.adapter?.itemCount ?: 0) > 0) {
                            binding.layoutZoneOverview.rvZones.scrollToPosition(0)
                        }

                        val root: ViewGroup = binding.root
                        val transition = Slide(Gravity.BOTTOM)
                        transition.duration = 300L
                        transition.addTarget(R.id.layout_zone_overview)
                        // The delayed transition has to begin before the visibility change so that
                        // the change animates as a 300 ms slide from the bottom rather than
                        // snapping.
                        TransitionManager.beginDelayedTransition(root, transition)
                        val dashboard: View = root.findViewById<View>(R.id.layout_zone_overview)!!
                        if (dashboard.visibility != View.VISIBLE) {
                            dashboard.visibility = View.VISIBLE
                        }
                        binding.imgZoneOverview.setImageResource(R.drawable.ic_arrow_down)

                        val zoneViewModel = fragment.zoneViewModel
                        // Is null when no current location is known, and polling is then started
                        // without a position.
                        val latLng = fragment.homeViewModel.currentLocation()
                            ?.let { location -> LatLng(location.latitude, location.longitude) }
                        // Polling starts only when a zone host is set, and the job is stored so
                        // that the hide branch can cancel it.
                        if (zoneViewModel.zoneHost != null) {
                            zoneViewModel.pollingJob = zoneViewModel.viewModelScope.launch(
                                block = ZonePollingTask(zoneViewModel, latLng)::poll
                            )
                        }

                    } else {

                        val root: ViewGroup = binding.root
                        val transition = Slide(Gravity.BOTTOM)
                        transition.duration = 300L
                        transition.addTarget(R.id.layout_zone_overview)
                        TransitionManager.beginDelayedTransition(root, transition)
                        val dashboard: View = root.findViewById<View>(R.id.layout_zone_overview)!!
                        if (dashboard.visibility != View.GONE) {
                            dashboard.visibility = View.GONE
                        }
                        binding.imgZoneOverview.setImageResource(R.drawable.ic_arrow_up)

                        val zoneViewModel = fragment.zoneViewModel
                        timber.log.Timber.d("Stop polling zone data!".uppercase())
                        // A null job, as when no zone host was set at show time, is skipped.
                        zoneViewModel.pollingJob?.cancel()
                    }
                }
            }

            // Bottom Events Filters Switch
            else -> {
                if (oldValue != newValue) {
                    val binding = fragment.binding!!
                    if (newValue) {
                        val filtersCard: View = binding.layoutHeatmap.root
                        if (filtersCard.visibility != View.VISIBLE) {
                            filtersCard.visibility = View.VISIBLE
                        }
                        // The all-zones filter number is read from the view's tag, which must hold
                        // an integer string or toInt throws.
                        fragment.selectFilter(
                            R.id.filter_all_zones,
                            binding.layoutHeatmap.filterAllZones.tag.toString().toInt()
                        )
                    } else {
                        val filtersCard: View = binding.layoutHeatmap.root
                        if (filtersCard.visibility != View.GONE) {
                            filtersCard.visibility = View.GONE
                        }
                        // The marker is cleared only while a listener is attached, and the cast
                        // requires that listener to be the HomeActivity.
                        val listener = fragment.listener
                        if (listener != null) {
                            val activity = listener as HomeActivity
                            activity.mapMarker?.remove()
                            activity.mapMarker = null
                            activity.mapMarkerData = null
                        }
                    }
                }
            }
        }
    }

}
