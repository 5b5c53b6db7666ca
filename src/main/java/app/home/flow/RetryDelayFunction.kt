/*
 * Decides whether to retry after a failure: it waits 2 seconds, then allows a retry while attempt
 * is below 3, whatever the cause.
 */
package app.home.flow

import kotlinx.coroutines.delay

class RetryDelayFunction(private val switch: Int) {

    suspend fun invoke(cause: Throwable, attempt: Long): Boolean {
        // Both switch values behave identically; for example, attempt 2 returns true and attempt 3
        // returns false.
        return when (switch) {
            0 -> {
                delay(2000L)
                attempt < 3L
            }
            else -> {
                delay(2000L)
                attempt < 3L
            }
        }
    }
}
