/*
 * Restarts the diagnostic run. It cancels any pending check, hides every fix button and status
 * label, and zeroes every progress bar. It then refills the check queue from
 * Constants.diagnosticRows and starts the first check. Order matters: the queue is rebuilt only
 * after the views are reset, so the first check begins from a blank screen.
 */
package diagnostic

import android.view.View
import com.caltelin.driver.ui.account.settings.DiagnosticFragment
import common.Constants
import java.util.LinkedList

internal fun DiagnosticFragment.resetViews() {
    cancelPendingCheck()

    val buttons = arrayOf(
        binding.btnFixInternet,
        binding.btnFixNotification,
        binding.btnFixSound,
        binding.btnFixBattery,
        binding.btnFixSystemDraw,
        binding.btnFixTestOffer
    )
    buttons.toList().map { button ->
        if (button.visibility != View.GONE) button.visibility = View.GONE
    }

    val progressIndicators = listOf(
        binding.pBarInternetSettings, // internet
        binding.pBarNotificationSettings, // notifications
        binding.pBarSoundSettings, // sound
        binding.pBarBatteryOptimise, // battery
        binding.pBarSendTestNotification, // test
        binding.pBarDrawOverlay // drawover
    )
    progressIndicators.map { progressIndicator ->
        progressIndicator.progress = 0
    }

    val textViews = listOf(
        binding.lblInternetStatus,
        binding.lblNotificationStatus,
        binding.lblSoundStatus,
        binding.lblBatteryOptimiseStatus,
        binding.lblDrawOverlayStatus,
        binding.lblSendTestNotificationStatus
    )
    textViews.map { textView ->
        textView.text = ""
        if (textView.visibility != View.GONE) textView.visibility = View.GONE
    }

    // A new LinkedList is built, so consuming checks from the queue leaves
    // Constants.diagnosticRows unchanged.
    pendingChecks = LinkedList(Constants.diagnosticRows.toList())
    runNextCheck()
}
