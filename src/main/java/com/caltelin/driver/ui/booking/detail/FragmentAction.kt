/*
 * Runs a booking page button's action against the fragment's ViewModel. Any kind other than 1 does
 * nothing.
 */
package com.caltelin.driver.ui.booking.detail

/** What one of the booking page's buttons does: [kind] 1 (the primary button) acknowledges the booking. */
class FragmentAction(private val fragment: BookingDetailFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> fragment.viewModel.acknowledge()
        }
    }
}
