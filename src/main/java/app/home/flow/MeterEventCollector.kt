/*
 * Feeds each state from the Bluetooth meter handler's event flow into handleMeterEvent, suspending
 * until cancelled.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun HomeActivity.collectMeterEvents() {
    homeViewModel.userComponentManager.bluetoothMeterHandler().getEventsFlow()
        .collectLatest {
            handleMeterEvent(it)
        }
}
