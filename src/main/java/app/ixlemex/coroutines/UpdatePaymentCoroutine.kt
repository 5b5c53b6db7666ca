package app.ixlemex.coroutines

import com.caltelin.driver.data.models.UpdateSumUpPaymentRequest
import com.caltelin.driver.ui.booking.ongoing.IxleMexViewModel
import kotlinx.coroutines.flow.FlowCollector

// Sends the payment update to the server and emits the response
internal fun IxleMexViewModel.UpdatePaymentCoroutine(
    useSumUp: Boolean,
    request: UpdateSumUpPaymentRequest,
): suspend FlowCollector<Any?>.() -> Unit = {
    emit(userComponentManager.dataSource.sendPaymentResult(useSumUp, request))
}
