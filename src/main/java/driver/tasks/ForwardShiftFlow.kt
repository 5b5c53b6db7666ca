/*
 * Drives the holder's flow with periodic ticks until the calling coroutine is cancelled.
 */
package driver.tasks

import events.SharedFlowHolder
import kotlinx.coroutines.delay

/** Ticks the shift updates: the first four seconds after the start, then every minute. */
suspend fun forwardShiftFlow(holder: SharedFlowHolder) {
    delay(4000)
    while (true) {
        holder.mutableFlow.emit(Unit)
        delay(60000)
    }
}
