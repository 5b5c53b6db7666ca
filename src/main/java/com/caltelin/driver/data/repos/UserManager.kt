/*
 * Holds the sign-in state in flows that screens observe: authUserState, isLoggedIn and the busy
 * flag _jetRetroLiveData. In this class, setAuthState and updateAuthState are the only writers of
 * the first two. setAuthState ends a sign-in or sign-out: it clears the busy flag and emits any
 * error message once. updateAuthState restores a stored state without touching the flag or
 * emitting anything. userComponentManager is set by UserComponentManager's constructor, so
 * cab9Repository works only once that object exists.
 */
package com.caltelin.driver.data.repos

import app.api.AuthService
import app.api.DriverService
import app.api.PasswordService
import app.driver.auth.AuthState
import app.driver.auth.Authenticated
import app.driver.auth.Unauthenticated
import com.caltelin.driver.data.models.ChangePasswordRequest
import com.caltelin.driver.data.models.Driver
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import com.caltelin.driver.settings.AppSettings
import com.caltelin.driver.settings.SessionManager
import com.caltelin.driverapp.auth.models.LoginResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the driver's sign-in state and the server calls of signing in and out. The state is null
 * until the stored session has been read.
 */
class UserManager(
    val authService: AuthService,
    val driverService: DriverService,
    val passwordService: PasswordService,
    val sessionManager: SessionManager,
    val deviceManager: AppSettings,
    val errorHandler: ApiErrorHandler
) {
    /**
     * SupervisorJob keeps one failed child from cancelling the others, and work launched here runs
     * on the IO dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val authUserState = MutableStateFlow<AuthState?>(null)

    /** Messages of failed sign-ins, one event each. */
    val userEventFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** True while a sign-in or sign-out call runs. */
    val _jetRetroLiveData = MutableStateFlow(false)

    /**
     * Follows the state: true for every state except Unauthenticated, and false until the first
     * state arrives.
     */
    val isLoggedIn = MutableStateFlow(false)

    /** The signed-in driver's part of the graph; it registers itself when it is made. */
    lateinit var userComponentManager: UserComponentManager

    /** The signed-in driver's data on the server side. */
    val cab9Repository get() = userComponentManager.repository

    /** The end of a sign-in or sign-out: the new state, and its error as a message event. */
    fun setAuthState(state: AuthState) {
        _jetRetroLiveData.value = false
        isLoggedIn.value = state !is Unauthenticated
        authUserState.value = state
        // The flow has no replay, so a message emitted while no one collects is lost. With one
        // buffer slot, tryEmit drops a second message that arrives before the first has been
        // collected.
        if (state is Unauthenticated) state.error?.message?.let { userEventFlow.tryEmit(it) }
    }

    /** The state read back from the stored session. */
    fun updateAuthState(state: AuthState) {
        isLoggedIn.value = state !is Unauthenticated
        authUserState.value = state
    }

    suspend fun getRegisteredInstallationId(authToken: String, installationId: String): String? =
        driverService.getInstalledDeviceDetail(authToken, installationId).firebaseInstallationId

    /**
     * The lookup sends the stored token as a Bearer header value, together with installationId.
     */
    suspend fun fetchActiveLoginId(userId: String?, installationId: String): String? =
        getRegisteredInstallationId("Bearer ${sessionManager.getToken()}", installationId)

    /** A fresh token for the stored credentials, saved; null when the server can't be asked. */
    suspend fun fetchLoginConfig(): LoginResponse? = try {
        // Signs in again with the stored username and password under the password grant and
        // TENANT. Any failure gives null and leaves the saved login config unchanged.
        authService.login(TENANT, sessionManager.getUsername(), sessionManager.getPassword(), "password")
            .also { sessionManager.saveLoginConfig(it) }
    } catch (e: Exception) {
        null
    }

    /** The signed-in driver's profile, asked of the server again when [forceRefresh] is set. */
    fun getUserId(): String? = sessionManager.currentUserId()

    suspend fun fetchUser(forceRefresh: Boolean): Driver? {
        // Returns null whenever the state is not Authenticated, including before the session has
        // been read. Without forceRefresh, the cached driver is returned with no server call.
        val state = authUserState.value as? Authenticated ?: return null
        if (!forceRefresh) return state.driver
        val driver = driverService.getDriverProfile("Bearer ${sessionManager.getToken()}")
        // The fresh profile replaces the driver in the state through copy, so observers of
        // authUserState see it. The busy flag stays untouched.
        updateAuthState(state.copy(driver = driver))
        return driver
    }

    /** The signed-in session (whose user id a password change carries). */
    val session get() = sessionManager

    /** The driver's server calls. */
    val api get() = driverService

    /** The signed-in state with the driver's profile asked of the server again; null when signed out. */
    suspend fun loadDriver(): Authenticated? {
        // The refresh writes the new profile into authUserState, which is read back here. When
        // signed out, fetchUser returns early and this returns null.
        fetchUser(true)
        return authUserState.value as? Authenticated
    }

    /** Changes the driver's password on the server. */
    suspend fun changePassword(request: ChangePasswordRequest) = passwordService.changePassword(request)

    companion object {
        const val TENANT = "00000000-0000-0000-0000-000000000000"
    }
}
