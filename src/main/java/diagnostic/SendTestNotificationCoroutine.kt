/*
 * Runs the test-notification row, with success decided by the view model's second flag query. On
 * success it starts a 15-second job that cancels the pending check and refreshes the rows. The job
 * is passed to listenForTestOffer, and the result then goes to a row-0 RowUpdater.
 */
package diagnostic

import com.caltelin.driver.R
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.caltelin.driver.ui.account.settings.DiagnosticFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

internal suspend fun DiagnosticFragment.sendTestNotification() {
    binding.lblSendTestNotificationTitle.setText(R.string.diagnostic_test_offer)
    binding.lblSendTestNotificationStatus.apply {
        if (visibility != View.GONE) visibility = View.GONE
    }

    val passed = viewModel.queryRepositoryFlagTwo()

    Timber.e("Test notification sent: $passed")

    if (passed) {
        // Cancelling the previous job keeps only one 15-second timer running when the test is
        // repeated.
        testNotificationJob?.cancel(null)
        testNotificationJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            delay(15000)

            cancelPendingCheck()

            // refreshRows is launched on Main because the timer job itself runs on Dispatchers.IO.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                refreshRows()
            }
        }
        listenForTestOffer(testNotificationJob!!)
    }

    completeProgress(binding.pBarSendTestNotification, RowUpdater(this, passed, 0))
}
