package com.caltelin.driver.ui.booking.upcoming

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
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
    private val homeViewModel by activityViewModels<HomeViewModel>()
    /**
     * Scoped to this fragment, so each instance gets its own events and refresh flows, unlike
     * homeViewModel, which is shared with the activity.
     */
    private val upcomingViewModel by viewModels<UpcomingBookingViewModel>()
    private var loaded = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
        }
        binding.refreshLayout.setOnRefreshListener(this)
        binding.bookingsList.adapter = ChatMessageAdapterCompat(
            onClick = { },
            onAction = { ev, data ->

            }
        )

        binding.reactiveLayout.onStateChanged = { }
        // Runs on every view creation, so returning to this screen reloads even though loaded is
        // never set here.
        homeViewModel.refresh()
    }

    override fun onRefresh() {
        // Set by hand so the spinner also shows when onRefresh is called from code rather than by
        // a swipe.
        binding.refreshLayout.isRefreshing = true
        homeViewModel.refresh()
    }

}
