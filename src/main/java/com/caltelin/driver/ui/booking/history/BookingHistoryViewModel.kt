/*
 * Loads the driver's historic bookings for a date range and page, and publishes loading, then
 * success or failure, on one flow. The range is the chosen day alone, or the seven days up to
 * today when no day is chosen.
 */
package com.caltelin.driver.ui.booking.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.UiState
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

/** The driver's past bookings: the last week's, or one chosen day's. */
class BookingHistoryViewModel @Inject constructor(
    val userComponentManager: UserComponentManager,
    val errorHandler: ApiErrorHandler
) : ViewModel() {

    private val bookingsState = MutableStateFlow<UiState>(UiState.loading())

    val bookings: StateFlow<UiState> get() = bookingsState

    /** The day chosen, or null for the last week. */
    private var selectedDate: LocalDate? = null

    /** The page of the list to ask for. */
    var pageCount = 1
        private set

    init {
        // The first page loads as soon as the ViewModel exists.
        load(pageCount)
    }

    /** Lists the bookings of [date]. */
    fun selectDate(date: LocalDate) {
        selectedDate = date
        // A newly chosen day starts again from page 1.
        load(1)
    }

    /** Loads [page] of the bookings of the chosen day or the last week. */
    fun load(page: Int) {
        pageCount = page
        // With a day chosen, start and end are both that day. Otherwise end is today and start is
        // seven days earlier, and both are sent as ISO yyyy-MM-dd strings.
        val end = selectedDate ?: LocalDate.now()
        val start = selectedDate ?: end.minusDays(7)
        viewModelScope.launch {
            bookingsState.value = UiState.loading()
            bookingsState.value = try {
                val filters = mapOf("startDate" to start.toString(), "endDate" to end.toString(), "pageNumber" to page.toString())
                UiState.success(userComponentManager.bookingRepository.driverService.getHistoricBookings(filters))
            } catch (e: Exception) {
                UiState.failure(errorHandler.getErrorMessage(e), e)
            }
        }
    }
}
