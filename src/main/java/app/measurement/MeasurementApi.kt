package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Wraps the platform MeasurementManager callback APIs as suspend functions; each call resumes
 * through an OutcomeReceiver adapted from the coroutine continuation.
 */
class MeasurementApi(context: Context) {
    /**
     * getSystemService can return null where the service is absent; assigning to a non-null type
     * then throws during construction.
     */
    private val measurementManager: MeasurementManager =
        context.getSystemService(MeasurementManager::class.java)

    /** Check Api status.  */
    suspend fun getMeasurementApiStatus(): Int {
        // Suspends until the platform delivers the status or an error; an error arrives as an
        // exception thrown from this call.
        return suspendCancellableCoroutine { continuation ->
            measurementManager.getMeasurementApiStatus(
                MeasurementExecutor(0),
                continuation.asOutcomeReceiver()
            )
        }
    }

    /** Registers a trigger for a conversion.  */
    suspend fun registerTrigger(trigger: Uri) {
        // The result value is ignored; only completion or failure matters to callers.
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerTrigger(
                trigger,
                MeasurementExecutor(0),
                continuation.asOutcomeReceiver()
            )
        }
    }

    /** Registers an input event for a traffic source of a conversion.  */
    suspend fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?,
    ) {
        // A null inputEvent is passed straight through to the platform call.
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerSource(
                attributionSource,
                inputEvent,
                MeasurementExecutor(0),
                continuation.asOutcomeReceiver()
            )
        }
    }

    /** Delete registrations.
     */
    suspend fun deleteRegistrations(request: DeletionRequest) {
        // The request parameter is never read, and the block throws before the continuation can
        // resume.
        suspendCancellableCoroutine<Unit> {
            // The request is not forwarded; this call always ends in a NullPointerException.
            MeasurementRequests.deletion()
            throw NullPointerException()
        }
    }

    /** Register web trigger. */
    suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest) {
        suspendCancellableCoroutine<Unit> {
            // The request is not forwarded; this call always ends in a NullPointerException.
            MeasurementRequests.webTrigger()
            throw NullPointerException()
        }
    }

    /** Register web source. */
    suspend fun registerWebSource(request: WebSourceRegistrationRequest) {
        suspendCancellableCoroutine<Unit> {
            // The request is not forwarded; this call always ends in a NullPointerException.
            MeasurementRequests.webSource()
            throw NullPointerException()
        }
    }
}
