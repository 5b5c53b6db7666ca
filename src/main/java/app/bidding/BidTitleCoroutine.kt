/*
 * Returns a suspend lambda that maps a booking UiState to a title. A success gives the booking's
 * formatted route, flagged single when its stops list has exactly one entry (a null list counts as
 * not single); any other state gives the time_error string.
 */
package app.bidding

import app.di.Success
import app.di.UiState
import app.mapper.formatRoute
import com.caltelin.driver.R
import com.caltelin.driver.data.models.Booking
import com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailViewModel

internal fun bidTitleCoroutine(
    viewModel: JobBidBookingDetailViewModel
): suspend (UiState) -> String = { state ->
    if (state is Success<*>) formatRoute(
        viewModel.application,
        (state.data as Booking).stops?.size == 1,
        (state.data as Booking).stops
    ) else viewModel.application.getString(R.string.time_error)
}
