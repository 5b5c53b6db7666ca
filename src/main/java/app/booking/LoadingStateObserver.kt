/*
 * Passes each loading flag from the view model to a LoadingStateCollector; collectLatest drops an
 * unfinished handler when a newer value comes.
 */
package app.booking

import com.caltelin.driver.ui.booking.offers.BookingOfferActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class LoadingStateObserver(val activity: BookingOfferActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val model = activity.viewModel
        model.loadingState.collectLatest(LoadingStateCollector(activity))
    }
}
