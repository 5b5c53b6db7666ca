/*
 * Loads a month's payments into a state flow and reports one-shot outcomes as events on a shared
 * flow. dispatch fetches through the user component's payment repository, replacing the state on
 * success and emitting an Error event with the handler's message on failure. openSummary emits a
 * Navigation event carrying the summary directions for a payment, which the screen collecting
 * eventFlow turns into navigation.
 */
package com.caltelin.driver.ui.account.payments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import app.di.EmptyPayments
import com.caltelin.driver.data.models.PaymentModel
import payments.ShowPaymentSummary
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

@HiltViewModel
class PaymentViewModel @Inject constructor(
    private val userComponentManager: UserComponentManager,
    private val apiErrorHandler: ApiErrorHandler
) : ViewModel() {
    private val internalState = MutableStateFlow(EmptyPayments.INITIAL)
    val state = internalState.asStateFlow()

    /**
     * Created with no replay and no extra buffer, so an event emitted while nobody collects is
     * dropped, and emit suspends until every current collector takes it.
     */
    private val internalFlow = MutableSharedFlow<PaymentEvent>()
    val eventFlow = internalFlow

    init {
        // A second state flow is created here but never kept or read.
        MutableStateFlow(EmptyPayments.INITIAL)
    }

    /** Opens the summary of [payment]; the list screen navigates on the event. */
    fun openSummary(payment: PaymentModel) {
        viewModelScope.launch { internalFlow.emit(PaymentEvent.Navigation(ShowPaymentSummary(payment))) }
    }

    /**
     * Each call starts its own coroutine, so overlapping calls may finish in any order, and the
     * last one to complete sets the state.
     */
    fun dispatch(date: LocalDate) {
        viewModelScope.launch {
            try {
                // The repository is read from userComponentManager at call time, not captured at
                // construction.
                internalState.value = userComponentManager.paymentRepository.getPayments(date)
            } catch (e: Exception) {
                // On failure the state keeps its previous value; only an Error event is emitted.
                internalFlow.emit(PaymentEvent.Error(apiErrorHandler.getErrorMessage(e)))
            }
        }
    }
}
