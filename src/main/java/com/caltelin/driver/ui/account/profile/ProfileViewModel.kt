/*
 * Exposes the signed-in driver's profile as read-only flows for the profile screens. Most states
 * are mapped from the user manager's authUserState and follow it live. The banking states are
 * mapped from refreshTrigger instead, so they change only when refreshTrigger does. Construction
 * starts a forced fetch at once, and fetchDriver and updatePhoneNumber hand this view model to
 * task objects launched in viewModelScope.
 */
package com.caltelin.driver.ui.account.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.profile.collectors.LoadProfileTask
import account.profile.collectors.UpdateLastNameTask
import app.di.Success
import app.di.UiState
import app.driver.auth.Authenticated
import state.Idle
import com.caltelin.driver.data.models.Driver
import com.caltelin.driver.data.repos.UserManager
import com.caltelin.driver.network.ApiErrorHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class ProfileViewModel @Inject constructor(
    val userManager: UserManager,
    val apiErrorHandler: ApiErrorHandler,
) : ViewModel() {

    /**
     * Eagerly starts collecting in viewModelScope at construction, so value is current before any
     * screen subscribes; null means the auth state is not Authenticated or has not been mapped
     * yet.
     */
    val profileState = userManager.authUserState
        .mapLatest { (it as? Authenticated)?.driver }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Unlike its neighbours, this ignores the emitted value and reads the driver getter, that is,
     * authUserState.value at the moment of mapping. It still yields null when that state is not
     * Authenticated.
     */
    val personalDetailsState = userManager.authUserState
        .mapLatest { driver }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val addressState = userManager.authUserState
        .mapLatest { (it as? Authenticated)?.driver?.address }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val phoneState = userManager.authUserState
        .mapLatest { (it as? Authenticated)?.driver?.phone }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val emailState = userManager.authUserState
        .mapLatest { (it as? Authenticated)?.driver?.email }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val passwordState = userManager.authUserState
        .mapLatest { (it as? Authenticated)?.driver?.password }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val vehicleState = userManager.authUserState
        .mapLatest { (it as? Authenticated)?.driver?.vehicle }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val licenceState = userManager.authUserState
        .mapLatest { (it as? Authenticated)?.driver?.licence }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Starts at Idle, so every state derived from refreshTrigger begins as null. Because this is a
     * StateFlow, assigning a value equal to the current one emits nothing, and the banking states
     * do not recompute.
     */
    val refreshTrigger: MutableStateFlow<UiState> = MutableStateFlow(Idle)
    val refreshTriggerView: StateFlow<UiState> = refreshTrigger.asStateFlow()

    /** The driver of a finished load ([LoadProfileTask] puts the [Authenticated] state in it). */
    private val UiState.loadedDriver get() = ((this as? Success<*>)?.data as? Authenticated)?.driver

    /**
     * These states come from refreshTrigger, not authUserState. They change only when
     * refreshTrigger gets a new value, and they are null while it holds Idle or anything that is
     * not a loaded driver.
     */
    val bankDetailsState = refreshTrigger
        .mapLatest { it.loadedDriver?.tags }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val bankNameState = refreshTrigger
        .mapLatest { it.loadedDriver?.bankName }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val sortCodeState = refreshTrigger
        .mapLatest { it.loadedDriver?.sortCode }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val accountNumberState = refreshTrigger
        .mapLatest { it.loadedDriver?.accountNumber }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val accountEmailState = refreshTrigger
        .mapLatest { it.loadedDriver?.email }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * No replay and no buffer. An emission with no collector is dropped, and with collectors, emit
     * suspends until each one receives it, so screens see only the events that happen while they
     * collect.
     */
    val saveEvents = MutableSharedFlow<UiState>()
    val saveEventsView: SharedFlow<UiState> = saveEvents.asSharedFlow()

    val saveResultState: MutableStateFlow<UiState> = MutableStateFlow(Idle)
    val saveResultView: StateFlow<UiState> = saveResultState.asStateFlow()
    val errorState: MutableStateFlow<UiState> = MutableStateFlow(Idle)
    val errorView: StateFlow<UiState> = errorState.asStateFlow()
    val loadingState: MutableStateFlow<UiState> = MutableStateFlow(Idle)
    val loadingView: StateFlow<UiState> = loadingState.asStateFlow()

    val successState: MutableStateFlow<UiState> = MutableStateFlow(Idle)
    val successView: StateFlow<UiState> = successState.asStateFlow()
    val messageState: MutableStateFlow<UiState> = MutableStateFlow(Idle)
    val messageView: StateFlow<UiState> = messageState.asStateFlow()

    /**
     * Runs after every property above has been initialised, so the launched load can use
     * refreshTrigger and the other flows. It runs once per view-model instance.
     */
    init {
        fetchDriver(forceRefresh = true)
    }

    val driver: Driver?
        get() = (userManager.authUserState.value as? Authenticated)?.driver

    /**
     * A failure lands on refreshTrigger inside the launched coroutine instead of propagating to
     * the caller. The call returns right away, before the fetch finishes.
     */
    fun fetchDriver(forceRefresh: Boolean) {
        // The task receives this view model, so it can read and write its public flows. The
        // coroutine is cancelled with viewModelScope when the view model is cleared.
        viewModelScope.launch { LoadProfileTask(forceRefresh, this@ProfileViewModel)() }
    }

    /** Saves the driver's mobile number; its progress and outcome go out on [saveEvents]. */
    fun updatePhoneNumber(number: String) {
        viewModelScope.launch { UpdateLastNameTask(number, this@ProfileViewModel)() }
    }
}
