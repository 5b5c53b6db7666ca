/*
 * Holds the login screen's state for its fragments. User state and user events come straight from
 * UserManager, and password-reset progress goes into a state flow that starts at EmptyPayments.
 */
package com.caltelin.driver.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.EmptyPayments
import app.di.UiState
import app.login.LoginAttemptRunner
import kotlinx.coroutines.launch
import com.caltelin.driver.data.repos.UserManager
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class LoginViewModel @Inject constructor(
    val userManager: UserManager,
    private val userComponentManager: UserComponentManager,
    val apiErrorHandler: ApiErrorHandler
) : ViewModel() {

    val userStateFlow = userManager.authUserState
    val userEventFlow = userManager.userEventFlow

    /**
     * Holds EmptyPayments until a reset attempt replaces it; [state] gives read-only access to the
     * same value.
     */
    val mutableState = MutableStateFlow<UiState>(EmptyPayments)
    val state = mutableState.asStateFlow()

    /** Asks the server to send [email]'s account a password reset; the request's states go out on [state]. */
    fun resetPassword(email: String) {
        viewModelScope.launch { LoginAttemptRunner(this@LoginViewModel, email).run() }
    }
}
