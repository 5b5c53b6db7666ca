package lanratro

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the address state of the view model.
 */
internal suspend inline fun BookingStateCollector(self: CreateLanraTroBookingFragment) {
    // collectLatest drops the previous handler call when a newer address state arrives, so only
    // the latest state is acted on.
    self.viewModel.addressState.collectLatest(BookingStateAction(self))
}
