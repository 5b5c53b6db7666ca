/*
 * Runs the fragment's state collection each time its view lifecycle reaches STARTED, and cancels
 * that collection when the lifecycle drops below STARTED.
 */
package app.home.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.caltelin.driver.ui.home.HomeFragment

class FragmentLifecycleCollector(private val fragment: HomeFragment) {

    /**
     * Suspends until the view lifecycle is destroyed.
     */
    suspend fun collect() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(
            Lifecycle.State.STARTED,
        ) { fragment.collectState() }
    }
}
