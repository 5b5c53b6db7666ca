package app.bidding2

import android.widget.Toast
import app.di.UiState
import app.di.Failure
import app.di.Success
import com.caltelin.driver.R
import com.caltelin.driver.ui.booking.bid.JobPoolBidFragment

/**
 * Shows a toast for a result of the second bid action: a fixed message on success,
 * the failure's own message on failure.
 */
internal fun bidErrorToaster(v: JobPoolBidFragment, errResult: UiState) {
    // The success branch shows the failed-bid string, and failure shows the state's own message;
    // all other states are ignored.
    when (errResult) {
        is Success<*> ->
            Toast.makeText(
                v.requireContext(),
                R.string.bid_failed_failed_to_place_bid,
                Toast.LENGTH_SHORT
            ).show()

        is Failure ->
            Toast.makeText(
                v.requireContext(),
                errResult.message,
                Toast.LENGTH_SHORT
            ).show()

        else -> {}
    }
}
