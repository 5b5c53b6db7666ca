package com.caltelin.driver.ui.account.vehicle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.UiState
import com.caltelin.driver.data.models.Vehicle
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import state.Idle

class VehicleViewModel @Inject constructor(
    private val userComponentManager: UserComponentManager,
    private val apiErrorHandler: ApiErrorHandler
) : ViewModel() {

    /**
     * Holds Idle until the repository call completes, then holds whatever getVehicles returns.
     */
    private val mutableVehicles = MutableStateFlow<Any>(Idle)

    val vehicles: StateFlow<Any> = mutableVehicles.asStateFlow()

    private val mutableSelection = MutableStateFlow<Any>(Idle)

    val selection: StateFlow<Any> = mutableSelection.asStateFlow()

    /**
     * Loading starts once per view model, so a recreated fragment that keeps this view model does
     * not fetch again.
     */
    init {
        // Vehicles are loaded as soon as the screen is created
        viewModelScope.launch {
            mutableVehicles.value = userComponentManager.vehicleRepository.getVehicles()
        }
    }

    /**
     * Makes [vehicle] the driver's current one: in progress, then the server's answer, or its
     * refusal with the message to show. The call runs in the driver's session, so leaving the page
     * does not cancel it.
     */
    fun setCurrentVehicle(vehicle: Vehicle) {
        mutableSelection.value = UiState.loading()
        userComponentManager.userManager.scope.launch {
            mutableSelection.value = try {
                UiState.success(userComponentManager.vehicleRepository.setCurrentVehicle(vehicle.id))
            } catch (e: Exception) {
                UiState.failure(apiErrorHandler.getErrorMessage(e), e)
            }
        }
    }
}
