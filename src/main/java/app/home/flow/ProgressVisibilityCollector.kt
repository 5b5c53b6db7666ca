/*
 * Shows on the fragment's dispatch layout whether a dispatch is in progress. While true, both
 * dispatch buttons are disabled and the progress bar is visible; while false, the buttons are
 * enabled and the bar is gone.
 */
package app.home.flow

import android.view.View
import com.caltelin.driver.ui.home.HomeFragment

internal class ProgressVisibilityCollector(
    private val fragment: HomeFragment,
) {
    suspend fun emit(value: Boolean) {
        fragment.run {
            // binding!! throws NullPointerException if the fragment's binding is null when a value
            // arrives.
            val buttonDispatch: View = binding!!.dispatchLayout.buttonDispatch
            buttonDispatch.isEnabled = !value
            binding!!.dispatchLayout.buttonDispatchSecondary.isEnabled = !value
            val progressBarDispatch: View = binding!!.dispatchLayout.progressBarDispatch
            // Visibility is only written when it actually changes
            if (value) {
                if (progressBarDispatch.visibility != View.VISIBLE) {
                    progressBarDispatch.visibility = View.VISIBLE
                }
            } else if (progressBarDispatch.visibility != View.GONE) {
                // GONE rather than INVISIBLE means the idle bar takes up no layout space.
                progressBarDispatch.visibility = View.GONE
            }
        }
    }
}
