/*
 * Sends a booking request through the view model's repository and reports each stage on
 * mutableBookingState: Progress first, then Success with the response data, or a failure built
 * from the error handler's message when any Exception is thrown.
 */
package lanratro

import com.caltelin.driver.data.models.CreateLanraTroBookingRequest
import com.caltelin.driver.ui.lanratro.CreateLanraTroBookingViewModel
import app.di.failureOf
import app.di.Progress
import app.di.Success

/**
 * Submit booking to the server. This will submit first and give its response to viewmodel as
 * bookingState
 */
internal suspend inline fun BookingSubmitter(
    viewModel: CreateLanraTroBookingViewModel,
    request: CreateLanraTroBookingRequest
) {
    try {
        viewModel.mutableBookingState.value = Progress(true)
        val response = viewModel.dependencies.bookingRepository.createLanraTroBooking(request)
        val data: Any? = response.data
        // The flag is true only when the data is an empty List; null or non-list data gives false.
        viewModel.mutableBookingState.value =
            Success(response.data, (data as? List<*>)?.isEmpty() ?: false)
    } catch (e: Exception) {
        viewModel.mutableBookingState.value =
            failureOf(viewModel.errorHandler.getErrorMessage(e), e, true)
    }
}
