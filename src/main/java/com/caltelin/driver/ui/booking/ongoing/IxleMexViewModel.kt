/*
 * Sends a card payment's outcome to the server and publishes the result as a UiState. The state
 * starts as EmptyPayments. Each call to updatePayment moves it to Success or Failure through one
 * flow, which is retried before it fails.
 */
package com.caltelin.driver.ui.booking.ongoing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.EmptyPayments
import app.di.Failure
import app.di.Success
import app.di.UiState
import app.ixlemex.coroutines.RetryPaymentUpdateCoroutine
import app.ixlemex.coroutines.UpdatePaymentCoroutine
import com.caltelin.driver.data.models.UpdateSumUpPaymentRequest
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch

@HiltViewModel
class IxleMexViewModel @Inject constructor(
    val userComponentManager: UserComponentManager,
    val apiErrorHandler: ApiErrorHandler,
) : ViewModel() {
    /**
     * Only this class writes the mutable flow. Collectors read it through uiStateHolder.
     */
    val uiState = MutableStateFlow<UiState>(EmptyPayments)
    val uiStateHolder = uiState.asStateFlow()

    /** Sends a card payment's outcome ([useSumUp]: taken) to the server, retried a few times; its result in [uiState]. */
    fun updatePayment(useSumUp: Boolean, request: UpdateSumUpPaymentRequest) = viewModelScope.launch {
        // The flow's block is the update call. Because catch sits after retryWhen, only an error
        // that survives the retry policy built from the same request becomes Failure. Each value
        // that is emitted overwrites the state with Success(it, false).
        flow(UpdatePaymentCoroutine(useSumUp, request))
            .retryWhen(RetryPaymentUpdateCoroutine(request))
            .catch { uiState.value = Failure(apiErrorHandler.getErrorMessage(it), it) }
            .collect { uiState.value = Success(it, false) }
    }
}
