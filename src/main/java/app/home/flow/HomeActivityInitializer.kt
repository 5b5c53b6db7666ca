/*
 * Delegates to the activity's own initialize routine, so that routine can be called from a
 * suspending context.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeActivity

class HomeActivityInitializer(private val activity: HomeActivity) {

    suspend fun initialize() {
        activity.initialize()
    }
}
