package com.caltelin.driver.ui.account.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
    private val userManager: UserManager,
    private val apiErrorHandler: ApiErrorHandler,
) : ViewModel() {

    /**
     * Eagerly sharing starts collection when the ViewModel is created and keeps it running until
     * the ViewModel is cleared. The value is null until the first emission, and null whenever the
     * user is not Authenticated.
     */
    val profileState = userManager.authUserState
        .mapLatest { (it as? Authenticated)?.driver }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Ignores the emitted value and reads the driver getter, which reads authUserState.value at
     * the moment of each emission.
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

    private val refreshTrigger: MutableStateFlow<Any> = MutableStateFlow(Idle)
    val refreshTriggerView: StateFlow<Any> = refreshTrigger.asStateFlow()

    /**
     * These states come from refreshTrigger, not authUserState. They change only when
     * refreshTrigger gets a new value, and they are null while it holds Idle or anything that is
     * not Authenticated.
     */
    val bankDetailsState = refreshTrigger
        .mapLatest { (it as? Authenticated)?.driver?.bankDetails }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val bankNameState = refreshTrigger
        .mapLatest { (it as? Authenticated)?.driver?.bankName }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val sortCodeState = refreshTrigger
        .mapLatest { (it as? Authenticated)?.driver?.sortCode }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val accountNumberState = refreshTrigger
        .mapLatest { (it as? Authenticated)?.driver?.accountNumber }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val accountEmailState = refreshTrigger
        .mapLatest { (it as? Authenticated)?.driver?.accountEmail }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * This flow has no replay and no buffer. An event emitted while nothing is collecting is
     * dropped.
     */
    private val saveEvents = MutableSharedFlow<Any>()
    val saveEventsView: SharedFlow<Any> = saveEvents.asSharedFlow()

    val saveResultState: MutableStateFlow<Any> = MutableStateFlow(Idle)
    val saveResultView: StateFlow<Any> = saveResultState.asStateFlow()
    val errorState: MutableStateFlow<Any> = MutableStateFlow(Idle)
    val errorView: StateFlow<Any> = errorState.asStateFlow()
    val loadingState: MutableStateFlow<Any> = MutableStateFlow(Idle)
    val loadingView: StateFlow<Any> = loadingState.asStateFlow()

    private val successState: MutableStateFlow<Any> = MutableStateFlow(Idle)
    val successView: StateFlow<Any> = successState.asStateFlow()
    private val messageState: MutableStateFlow<Any> = MutableStateFlow(Idle)
    val messageView: StateFlow<Any> = messageState.asStateFlow()

    init {
        // Runs on every creation. Each fragment has its own instance, so every profile screen
        // forces a network fetch.
        fetchDriver(forceRefresh = true)
    }

    val driver: Driver?
        get() = (userManager.authUserState.value as? Authenticated)?.driver

    /**
     * A failure goes to apiErrorHandler inside the launched coroutine instead of propagating to
     * the caller. The call returns right away, before the fetch finishes.
     */
    fun fetchDriver(forceRefresh: Boolean) {
        viewModelScope.launch {
            try {
                userManager.fetchUser(forceRefresh)
            } catch (e: Exception) {
                apiErrorHandler.getErrorMessage(e)
            }
        }
    }
}
