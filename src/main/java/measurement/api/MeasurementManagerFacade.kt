/*
 * Lets callers get a PendingResult per request instead of suspending. registerSource and
 * registerTrigger each start their service call in a coroutine on Dispatchers.Default and turn the
 * resulting Deferred into a future.
 */
package measurement.api

import android.net.Uri
import android.view.InputEvent
import app.measurement.DeletionRequest
import app.measurement.MeasurementApi
import app.measurement.WebSourceRequest
import app.measurement.WebTriggerRequest
import futures.asListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import support.PendingResult

/** Runs [MeasurementApi] calls on a background dispatcher and returns their results as futures. */
class MeasurementManagerFacade(
    val service: MeasurementApi
) {

    fun deleteRecords(deletionRequest: DeletionRequest): PendingResult<*> {
        throw NullPointerException()
    }

    fun clearAll(): PendingResult<*> {
        // Each call builds a new CoroutineScope that nothing else keeps, so the returned future is
        // the only handle to the running call.
        return CoroutineScope(Dispatchers.Default).async {
            service.getMeasurementApiStatus()
        }.asListenableFuture()
    }

    fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): PendingResult<*> {
        return CoroutineScope(Dispatchers.Default).async {
            // The inputEvent may be null and is passed to the service as it is.
            service.registerSource(attributionSource, inputEvent)
        }.asListenableFuture()
    }

    fun registerTrigger(trigger: Uri): PendingResult<*> {
        return CoroutineScope(Dispatchers.Default).async {
            service.registerTrigger(trigger)
        }.asListenableFuture()
    }

    fun registerWebSource(request: WebSourceRequest): PendingResult<*> {
        throw NullPointerException()
    }

    fun registerWebTrigger(request: WebTriggerRequest): PendingResult<*> {
        throw NullPointerException()
    }
}
