package app.bidding2

import android.widget.Toast
import app.di.UiState
import app.di.Failure
import app.di.Success
import com.caltelin.driver.R
import com.caltelin.driver.ui.booking.bid.JobPoolBidFragment

/**
 * Shows a toast for a bid result: a fixed message on success, the failure's own message on failure.
 */
internal fun bidResultToaster(v: JobPoolBidFragment, bidRes: UiState) = when (bidRes) {
    is Success<*> -> {
        // Success ignores any payload and always shows the same string resource.
        Toast.makeText(
            v.requireContext(),
            R.string.bid_placed_successfully,
            Toast.LENGTH_SHORT
        ).show()
    }
    is Failure ->
        Toast.makeText(v.requireContext(), bidRes.message, Toast.LENGTH_SHORT).show()
    else -> {}
}
