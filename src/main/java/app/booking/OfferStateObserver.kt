/*
 * Routes each offer state from the view model into an OfferStateCollector; collectLatest cancels
 * an unfinished handler when a newer state arrives.
 */
package app.booking

import com.caltelin.driver.ui.booking.offers.BookingOfferActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class OfferStateObserver(val activity: BookingOfferActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val model = activity.viewModel
        model.offerState.collectLatest(OfferStateCollector(activity))
    }
}
