/*
 * Marks the home activity inactive after five seconds. Cancelling the coroutine during the wait
 * prevents the change.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeActivity

internal class DelayedHomeHideJob(
    private val activity: HomeActivity
) {
    suspend fun run() {
        kotlinx.coroutines.delay(5000L)
        activity.setActiveState(false)
    }
}
