/*
 * Runs collectOnStarted whenever the activity is at least STARTED, and cancels it whenever the
 * activity drops below STARTED.
 */
package search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.caltelin.driver.ui.search.SearchPlacesActivity

internal suspend fun SearchPlacesActivity.lifecycleCollect() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectOnStarted()
    }
}
