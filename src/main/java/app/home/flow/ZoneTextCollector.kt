/*
 * Sends each zone title to updateZoneText, suspending until cancelled.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun HomeFragment.collectZoneText() {
    zoneViewModel.zoneTitle
        .collectLatest {
            updateZoneText(it)
        }
}
