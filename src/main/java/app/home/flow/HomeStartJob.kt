/*
 * Launches the navigation, activity state and meter event collectors as children of the given
 * scope. It then runs the launcher block each time the activity reaches STARTED.
 */
package app.home.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HomeStartJob(
    private val activity: HomeActivity
) {
    suspend fun run(scope: CoroutineScope) {
        scope.launch { activity.collectNavigation() }
        scope.launch { activity.collectHomeActivityState() }
        scope.launch { activity.collectMeterEvents() }
        // repeatOnLifecycle suspends until the activity is destroyed, so the three launches must
        // come before it.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) { HomeActivityLauncher(activity, null).invoke(this, null) }
    }
}
