package dashboard.filechooser

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.caltelin.driver.ui.dashboard.NewDashboardWebViewFragment

/**
 * Observes dashboard file-chooser events while the fragment view is started.
 */
suspend fun observeFileChooser(fragment: NewDashboardWebViewFragment){
    // Requests are handled only while the view is started and the collection restarts each time it
    // is started again, so no picker is launched while the fragment is in the background.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectFileChooserEvents(fragment)
    }
}
