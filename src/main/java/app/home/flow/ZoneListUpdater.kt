/*
 * Applies a zone UiState to the zone overview. It first sets the state view. On Success it diffs
 * the adapter's list against the new zones and replaces that list in place.
 */
package app.home.flow

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import com.caltelin.driver.ui.home.HomeFragment
import zones.BidAdapter
import com.caltelin.driver.ui.zone.ZoneDiffCallback
import app.model.ZoneModelResult
import app.di.UiState
import app.di.Success
import app.di.EmptyPayments

fun HomeFragment.updateZoneList(state: UiState) {
    binding!!.layoutZoneOverview.stateView.setState(state)
    if (state is Success<*>) {
        val zoneModel = state.data as ZoneModelResult?
        (binding!!.layoutZoneOverview.rvZones.adapter as BidAdapter).also {
            val oldList = it.items
            // The diff must be computed before oldList is cleared, because oldList is the
            // adapter's own list.
            val diffResult = DiffUtil.calculateDiff(ZoneDiffCallback(oldList, zoneModel?.zones.orEmpty()))
            oldList.clear()
            oldList.addAll(zoneModel?.zones.orEmpty())
            diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(it))
        }
        // A null or empty zone list replaces the Success state with EmptyPayments.
        if (zoneModel?.zones.isNullOrEmpty()) {
            binding!!.layoutZoneOverview.stateView.setState(EmptyPayments)
        }
    }
}
