package app.booking

import com.caltelin.driver.ui.booking.offers.BookingOfferViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class RefreshCab9Data(
    private val viewModel: BookingOfferViewModel
) {
    suspend operator fun FlowCollector<Any?>.invoke() {
        val repository = viewModel.dependencies.cab9Repository
        // Loading runs in the repository scope, so it outlives this collector and emit does not
        // wait for it.
        repository.scope.launch {
            MobileStateLoader(repository).load()
        }
        emit(Unit)
    }
}
