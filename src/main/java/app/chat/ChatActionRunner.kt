/*
 * Sends a bid update through the repository and logs any exception instead of letting it
 * propagate.
 */
package app.chat

import app.events.ActionRepository
import app.events.BidUpdate
import app.logging.AppLogger

suspend fun ActionRepository.sendOrLog(
    actionRequest: BidUpdate,
) {
    try {
        send(actionRequest)
    } catch (e: Exception) {
        AppLogger.instance.logError(e)
    }
}
