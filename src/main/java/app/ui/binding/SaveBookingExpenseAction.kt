/*
 * Saves one expense against the booking whose id is in the view model's arguments and publishes
 * the outcome through the view model's emitter. A Progress value is set first; it is then replaced
 * by either a Success value or a failure value, with no separate progress-off step.
 */
package app.ui.binding

import app.di.Progress
import app.di.Success
import app.di.failureOf
import com.caltelin.driver.data.models.Expense
import com.caltelin.driver.data.repos.BookingRepositoryImpl
import com.caltelin.driver.ui.booking.expense.AddBookingExpenseViewModel

class SaveBookingExpenseAction(
    private val viewModel: AddBookingExpenseViewModel,
    private val expense: Expense
) {
    suspend operator fun invoke() {
        try {
            viewModel.emitter.value = Progress(true)
            val repository = viewModel.dependencies.bookingRepository
            // A missing or null bookingId throws inside the try, so it surfaces as an emitted
            // failure rather than escaping the call.
            val bookingId = viewModel.arguments["bookingId"]
                as String? ?: throw IllegalArgumentException("Booking id is missing in arguments!")
            val result = (repository as BookingRepositoryImpl).saveExpense(bookingId, expense)
            // A list result reports whether it is empty; any other result never does
            val data: Any = result
            val success = if (data is List<*>) {
                Success(result, data.isEmpty())
            } else {
                Success(result, false)
            }
            viewModel.emitter.value = success
        } catch (e: Exception) {
            // Any Exception, including a failed cast of the repository or the id, becomes a
            // failure built from the error handler's message together with the exception itself.
            viewModel.emitter.value = failureOf(viewModel.errorHandler.getErrorMessage(e), e, true)
        }
    }
}
