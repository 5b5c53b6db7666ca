/*
 * Ties the home activity to its view model's UI event stream so each event is handled against the
 * activity.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.flow.collectLatest

class HomeActivityCollectLambda(private val activity: HomeActivity) {
    suspend operator fun invoke() {
        val model = activity.viewModel

        // collectLatest cancels the handling of an event still running when a newer one arrives.
        model.uiEvents.collectLatest(LoadType(activity, null))
    }
}
