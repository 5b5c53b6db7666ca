package com.caltelin.driver.ui.booking.ongoing

import androidx.lifecycle.ViewModel
import app.di.EmptyPayments
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class IxleMexViewModel @Inject constructor(
    val userComponentManager: UserComponentManager,
    val apiErrorHandler: ApiErrorHandler,
) : ViewModel() {
    val uiState = MutableStateFlow(EmptyPayments)
    val uiStateHolder = uiState.asStateFlow()
}
