/*
 * Feeds each accept result from the view model to an AcceptResultCollector; collectLatest cancels
 * an unfinished handler when a newer state arrives.
 */
package app.booking

import com.caltelin.driver.ui.booking.offers.BookingOfferActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class AcceptResultObserver(val activity: BookingOfferActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val model = activity.viewModel
        model.acceptResult.collectLatest(AcceptResultCollector(activity))
    }
}
