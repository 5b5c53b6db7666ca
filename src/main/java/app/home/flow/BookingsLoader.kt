/*
 * Loads bookings into bookingsState on the home view model: loading first, then success, or a
 * failure carrying a message from errorHandler and the exception.
 */
package app.home.flow

import app.di.Success
import app.di.UiState
import com.caltelin.driver.ui.home.HomeViewModel

@Suppress("FunctionName")
suspend fun bookingsLoader(viewModel: HomeViewModel) {
    viewModel.run {
        try {
            bookingsState.value = UiState.loading()
            val bookings = repositories.bookingRepository.loadBookings()
            // The empty flag is set only when the result is a list with no items.
            bookingsState.value =
                if (bookings is List<*>) Success(
                    bookings,
                    bookings.isEmpty()
                ) else Success(
                    bookings, false
                )
        } catch (e: Exception) {
            bookingsState.value = UiState.failure(errorHandler.getErrorMessage(e), e)
        }
    }
}
