/*
 * Shows a list of bookings taken from the activity-scoped HomeViewModel. One collector, tied to
 * the view's lifecycle, maps each successful bookings state through BookingMapper into the adapter
 * and switches the empty and no-connection panels on or off. A refresh is requested once per view
 * creation and again on each swipe, and the same collector stops the spinner when the next state
 * arrives. Tapping a row leads to that booking through BidNavigator.
 */
package com.caltelin.driver.ui.booking.upcoming

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.booking.BidNavigator
import app.di.Failure
import app.di.Success
import app.mapper.BookingMapper
import com.caltelin.driver.data.models.Booking
import com.caltelin.driver.settings.SessionManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bookings.ChatMessageAdapterCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.caltelin.driver.R
import com.caltelin.driver.databinding.FragmentUpcomingBookingsBinding
import com.caltelin.driver.ui.home.HomeViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class UpcomingBookingsFragment : Fragment(R.layout.fragment_upcoming_bookings),
    SwipeRefreshLayout.OnRefreshListener {

    private val binding by viewBinding(FragmentUpcomingBookingsBinding::bind)
    /**
     * Scoped to the host activity, so this fragment shares bookings state and refresh calls with
     * any other screen of that activity using HomeViewModel.
     */
    internal val homeViewModel by activityViewModels<HomeViewModel>()
    private val upcomingViewModel by viewModels<UpcomingBookingViewModel>()
    private var loaded = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = ChatMessageAdapterCompat(
            onClick = { booking ->
                // Opens the booking's page only when this screen offers the way there, so a second
                // tap after leaving does nothing.
                val navController = findNavController()
                if (navController.currentDestination?.getAction(R.id.action_home_to_booking) != null) {
                    navController.navigate(BidNavigator(booking.id))
                }
            },
            onAction = { ev, data ->

            }
        )
        val mapper = BookingMapper(requireContext(), SessionManager.getInstance(requireContext()))
        viewLifecycleOwner.lifecycleScope.launch {
            // The list, or its empty or no-connection panel, follows the home's bookings.
            homeViewModel.bookings.collect { state ->
                binding.bookingsListSwipeLayout.isRefreshing = false
                // Only a Success replaces the list, so on Failure the adapter keeps its last
                // items. The casts throw if data is not a List of Booking.
                if (state is Success<*>) adapter.submitList((state.data as List<*>).map { mapper.map(it as Booking) })
                binding.noBookingsLayout.isVisible = state is Success<*> && state.isEmpty
                binding.noInternetLayout.isVisible = state is Failure
            }
        }
        binding.bookingsListSwipeLayout.setOnRefreshListener(this)
        binding.upcomingBookingListRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.upcomingBookingListRecyclerView.adapter = adapter
        // Asks for fresh bookings each time the view is created, and the result reaches the list
        // through the collector above.
        homeViewModel.refresh()
    }

    override fun onRefresh() {
        binding.bookingsListSwipeLayout.isRefreshing = true
        homeViewModel.refresh()
    }

}
