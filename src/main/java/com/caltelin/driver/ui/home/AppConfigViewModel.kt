package com.caltelin.driver.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.caltelin.driver.data.remote.RemoteConfig
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import com.caltelin.driver.settings.SessionManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import model.AccessorState

/** The app's settings from the server; its state comes in with the home screen. */
class AppConfigViewModel @Inject constructor(
    val userComponentManager: UserComponentManager,
    val remoteConfig: RemoteConfig,
    val errorHandler: ApiErrorHandler,
    val sessionManager: SessionManager
) : ViewModel() {
    /** The map controls' zoom: a level within its bounds, null while it follows the driver. */
    val settings = ZoomSettings()

    class ZoomSettings {
        val accessorState = MutableStateFlow<Pair<AccessorState, Boolean>>(AccessorState.Ranged(null, 10f, 20f) to false)
    }

    /** The driver's current shift (or NoShift), as the home screen last showed it, and whether it changed since. */
    val shiftEmitter = MutableStateFlow<Pair<Any, Boolean>?>(null)

    /** Reads the app's settings from the server again. */
    fun refresh() = init()

    fun setAccessor(state: AccessorState) {
        settings.accessorState.value = state to true
    }

    val repository get() = userComponentManager.repository

    /** Reads the app's settings from the server. */
    fun init() {
        viewModelScope.launch {
            try {
                repository.config.value = repository.driverService.getAppConfig()
            } catch (e: Exception) {
                errorHandler.getErrorMessage(e)
            }
        }
    }
}
