/*
 * Passes each zone UiState to updateZoneList, suspending until cancelled.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun HomeFragment.collectZoneList() {
    zoneViewModel.zones
        .collectLatest {
            updateZoneList(it)
        }
}
