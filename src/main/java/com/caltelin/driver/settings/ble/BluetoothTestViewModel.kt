/*
 * Gives the Bluetooth screens the user component. Each fragment gets its own instance through
 * viewModels().
 */
package com.caltelin.driver.settings.ble

import androidx.lifecycle.ViewModel
import com.caltelin.driver.di.user.UserComponentManager
import app.logging.AppLogger
import javax.inject.Inject

class BluetoothTestViewModel @Inject constructor(val userComponentManager: UserComponentManager) : ViewModel() {
    override fun onCleared() {
        val state = userComponentManager.stateHolder.mobileState
        // A missing mobile state is handled like offline, so the meter is disconnected.
        if (state == null || state.isOffline()) {
            AppLogger.instance.log("Driver is offline, disconnect meter...")
            userComponentManager.bluetoothMeterHandler().disconnect("Test device")
        }
        super.onCleared()
    }
}
