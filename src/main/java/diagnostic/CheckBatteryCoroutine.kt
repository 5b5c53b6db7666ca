/*
 * Checks whether the app is exempt from battery optimisation, using PowerManager, and passes the
 * result to a row-1 RowUpdater once the progress bar completes.
 */
package diagnostic

import com.caltelin.driver.R
import android.os.PowerManager
import android.view.View
import androidx.core.content.ContextCompat
import com.caltelin.driver.ui.account.settings.DiagnosticFragment
import timber.log.Timber

internal fun DiagnosticFragment.checkBattery() {
    binding.lblBatteryOptimiseTitle.setText(R.string.diagnostic_battery)
    binding.lblBatteryOptimiseStatus.apply {
        if (visibility != View.GONE) visibility = View.GONE
    }

    val context = requireContext()
    val powerManager: PowerManager? = ContextCompat.getSystemService(context, PowerManager::class.java)
    // A missing PowerManager counts as failed, because null == true is false.
    val passed = (powerManager?.isIgnoringBatteryOptimizations(context.packageName) == true)

    Timber.e("Battery optimized: $passed")

    completeProgress(binding.pBarBatteryOptimise, RowUpdater(this, passed, 1))
}
