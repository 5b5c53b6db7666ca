/*
 * Applies history-load states to BookingHistoryFragment: mapped rows, the empty label and error
 * messages.
 */
package app.events

import androidx.core.view.isVisible
import app.di.Failure
import app.di.Success
import app.di.UiState
import app.mapper.BookingMapper
import com.caltelin.driver.data.models.Booking
import com.caltelin.driver.settings.SessionManager
import com.caltelin.driver.ui.booking.history.BookingHistoryFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The history list's bookings as they load ([type] 3: the history screen): the rows, and the empty
 * label when there are none.
 */
class BookingsCollector(val type: Int, private val fragment: BookingHistoryFragment) : FlowCollector<UiState> {
    /**
     * Built at construction, so the collector must be made while the fragment is attached.
     */
    private val mapper = BookingMapper(fragment.requireContext(), SessionManager.getInstance(fragment.requireContext()))

    override suspend fun emit(value: UiState) {
        val binding = fragment.binding
        // Every state stops pull-to-refresh, progress included.
        binding.historyRefresh.isRefreshing = false
        // data must be a List of Booking, or the casts throw.
        if (value is Success<*>) fragment.adapter.submitList((value.data as List<*>).map { mapper.map(it as Booking) })
        // Visible only for an empty success; for example, Success(emptyList(), true) shows it.
        binding.historyEmpty.isVisible = value is Success<*> && value.isEmpty
        if (value is Failure) fragment.showMessage(value.message)
    }
}
