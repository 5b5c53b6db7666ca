/*
 * Suspends on the view model's first flag query to decide the internet row, then hands the result
 * to a row-2 RowUpdater once the progress bar completes.
 */
package diagnostic

import com.caltelin.driver.R
import android.view.View
import com.caltelin.driver.ui.account.settings.DiagnosticFragment
import timber.log.Timber

internal suspend fun DiagnosticFragment.checkInternet() {
    binding.lblInternetSettingsTitle.setText(R.string.diagnostic_internet)
    binding.lblInternetStatus.apply {
        if (visibility != View.GONE) visibility = View.GONE
    }

    val passed = viewModel.queryRepositoryFlagOne()

    Timber.e("Internet connected: $passed")

    completeProgress(binding.pBarInternetSettings, RowUpdater(this, passed, 2))
}
