/*
 * Shows the booking history list. It binds the view, attaches the adapter, reloads on
 * pull-to-refresh and opens a date picker whose chosen day goes to a HistoryCallback with tag 1.
 * Collecting the ViewModel's state is left to collectViewLifecycle.
 */
package com.caltelin.driver.ui.booking.history

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import booking.adapter.BookingAdapter
import booking.adapter.HistoryCallback
import booking.adapter.collectViewLifecycle
import com.caltelin.driver.R
import com.caltelin.driver.databinding.FragmentBookingHistoryBinding
import com.google.android.material.datepicker.MaterialDatePicker
import kotlinx.coroutines.launch

/** The driver's past bookings (the account menu's job history): the last week's, or a picked day's. */
class BookingHistoryFragment : base.BaseFragment(R.layout.fragment_booking_history) {

    /**
     * A Lazy, so the ViewModel is created on first access through viewModel.
     */
    val utils = viewModels<BookingHistoryViewModel>()

    val viewModel: BookingHistoryViewModel get() = utils.value

    private var viewBinding: FragmentBookingHistoryBinding? = null

    /**
     * Throws outside the span from onViewCreated to onDestroyView.
     */
    val binding: FragmentBookingHistoryBinding get() = viewBinding!!

    /**
     * Created once with the fragment and attached to each new list view.
     */
    internal val adapter = BookingAdapter(HistoryCallback(this, 0))

    /** Shows the day whose bookings are listed. */
    fun showSelectedDate(text: String) {
        binding.historyDate.text = text
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentBookingHistoryBinding.bind(view)
        binding.historyList.adapter = adapter
        // A refresh reloads the current page for the current date choice.
        binding.historyRefresh.setOnRefreshListener { viewModel.load(viewModel.pageCount) }
        binding.historyCalendar.setOnClickListener {
            val picker = MaterialDatePicker.Builder.datePicker().build()
            picker.addOnPositiveButtonClickListener { millis -> HistoryCallback(this, 1).invoke(millis) }
            picker.show(childFragmentManager, "history_date")
        }
        viewLifecycleOwner.lifecycleScope.launch { collectViewLifecycle() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so the binding is still readable during super's teardown.
        viewBinding = null
    }
}
