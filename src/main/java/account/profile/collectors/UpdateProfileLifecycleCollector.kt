/*
 * Runs an UpdateProfileStateLauncher only while the fragment's view is at least STARTED, cancels
 * it on stop, and starts a fresh one on the next start.
 */
package account.profile.collectors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.caltelin.driver.ui.account.profile.UpdateProfileFragment
import kotlinx.coroutines.CoroutineScope

internal class UpdateProfileLifecycleCollector(private val fragment: UpdateProfileFragment) {
    suspend operator fun CoroutineScope.invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            with(UpdateProfileStateLauncher(fragment)) { invoke() }
        }
    }
}
