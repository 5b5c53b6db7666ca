package com.caltelin.driver.ui.login

import androidx.lifecycle.ViewModel
import app.di.EmptyPayments
import com.caltelin.driver.data.repos.UserManager
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class LoginViewModel @Inject constructor(
    private val userManager: UserManager,
    private val userComponentManager: UserComponentManager,
    private val apiErrorHandler: ApiErrorHandler
) : ViewModel() {

    /**
     * Re-exposed from the user manager as is, so screens sharing this view model observe the same
     * user state and events.
     */
    val userStateFlow = userManager.authUserState
    val userEventFlow = userManager.userEventFlow

    /**
     * Starts at EmptyPayments and is published only through the read-only state below.
     */
    private val mutableState = MutableStateFlow(EmptyPayments)
    val state = mutableState.asStateFlow()
}
