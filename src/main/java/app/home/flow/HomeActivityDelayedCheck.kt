/*
 * Waits twelve seconds, then runs the activity's delayed check; cancelling the calling coroutine
 * during the wait skips the check.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.delay

internal class HomeActivityDelayedCheck(
    private val activity: HomeActivity,
) {
    suspend fun check() {
        delay(12_000)
        activity.runDelayedCheck()
    }
}
