package app.ixlemex.coroutines

import com.caltelin.driver.data.models.UpdateSumUpPaymentRequest
import com.caltelin.driver.network.SumUpException
import com.caltelin.driver.ui.booking.ongoing.IxleMexViewModel
import app.logging.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Payment update retry policy: waits before each retry and allows up to three retries
internal fun IxleMexViewModel.RetryPaymentUpdateCoroutine(
    request: UpdateSumUpPaymentRequest,
): suspend FlowCollector<*>.(Throwable, Long) -> Boolean = { throwable, attempt ->
    delay(1500)
    AppLogger.instance.warn(SumUpException("Retry($attempt) payment update for ID[${request.bookingId}]", throwable))
    attempt < 3L
}
