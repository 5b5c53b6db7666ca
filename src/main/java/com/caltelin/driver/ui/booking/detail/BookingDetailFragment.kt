/*
 * Hosts one booking's detail page. It binds BookingDetailViewModel to the layout and collects the
 * start-ride and acknowledge states while STARTED. It loads the booking when the view is created,
 * and again on resume after a successful load. Between onStart and onStop it listens for the
 * booking being cancelled or unallocated, and the receiver writes to binding. A started ride moves
 * on to the booking process destination with the booking id.
 */
package com.caltelin.driver.ui.booking.detail

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.di.Failure
import app.di.Success
import app.home.flow.HomeToIxleMexWebDirections
import app.ui.binding2.BookingDetailBindingBase
import app.ui.binding2.FragmentBookingDetailBinding
import base.BaseFragment
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeViewModel
import kotlinx.coroutines.launch
import signature.SignatureDialogFragment

/** One booking's page, from the home's current booking or the upcoming list: acknowledge, start the ride, expenses, signature. */
class BookingDetailFragment : BaseFragment(R.layout.fragment_booking_detail) {
    val viewModel: BookingDetailViewModel by viewModels()
    val homeViewModel: HomeViewModel by activityViewModels()
    val args: BookingDetailFragmentArgs by navArgs()

    /**
     * Public and nullable because the receiver reaches in to disable buttons. It is null outside
     * the view's lifetime.
     */
    var binding: BookingDetailBindingBase? = null

    private val cancelReceiver = BookingActionReceiver(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentBookingDetailBinding(view).also {
            it.setFragment(this)
            it.setViewModel(viewModel)
            it.lifecycleOwner = viewLifecycleOwner
        }
        // repeatOnLifecycle stops the collectors below STARTED and starts them again on return,
        // and a StateFlow hands each new collector its current value.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A ride started here goes on in its ride page; a refusal is shown.
                    viewModel.startRideState.collect { state ->
                        if (state is Success<*>) {
                            // Resetting before navigating keeps the next collection, after coming
                            // back, from seeing the old Success and navigating again.
                            viewModel.startRideState.value = app.di.EmptyPayments
                            findNavController().navigate(R.id.bookingProcessFragment, HomeToIxleMexWebDirections(viewModel.bookingId).arguments)
                        } else if (state is Failure) showMessage(state.message)
                    }
                }
                // An acknowledge Success needs nothing here, because the ViewModel reloads the
                // booking itself.
                launch { viewModel.acknowledgeState.collect { if (it is Failure) showMessage(it.message) } }
            }
        }
        // Back from the add-expense page, the expenses are read again.
        viewModel.load(savedInstanceState != null)
    }

    override fun onStart() {
        super.onStart()
        // While the page shows, the booking's cancellation or unallocation (pushes the home hands on) is heard.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            cancelReceiver, IntentFilter().apply {
                addAction("BOOKING_UNALLOCATED")
                addAction("BOOKING_CANCELLED")
            })
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(cancelReceiver)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Reloads only while screenState holds a Success, so a resume during the first load or
        // after a failure starts nothing.
        if (viewModel.screenState.value is Success<*>) viewModel.load(true)
    }

    /** Runs [action], one of the page's buttons. */
    fun performAction(action: FragmentAction) = action.run()

    /** The passenger signs on a sheet over the page. */
    fun showSignatureDialog() = SignatureDialogFragment().show(childFragmentManager, "signature")

    override fun onDestroyView() {
        // Cleared before super, so no views are held once the view is gone.
        binding = null
        super.onDestroyView()
    }
}
