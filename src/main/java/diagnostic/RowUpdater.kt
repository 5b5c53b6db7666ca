/*
 * Applies one finished check's result to its row and decides whether the run continues. Each row
 * code picks the title, status label, progress bar, fix button and the two strings passed to
 * showCheckResult. Rows 1 to 4 and the fallback call runNextCheck only on success, so a failure
 * stops the chain at that row. Row 0 never advances the chain here.
 */
package diagnostic

import com.caltelin.driver.R
import com.caltelin.driver.ui.account.settings.DiagnosticFragment

// row: 0 test notification, 1 battery, 2 internet, 3 notifications, 4 sound, any other draw overlay
internal class RowUpdater(
    private val fragment: DiagnosticFragment,
    private val passed: Boolean,
    private val row: Int
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            when (row) {
                // When the test passed, the job started in sendTestNotification later cancels the
                // pending check and refreshes the rows.
                0 -> {
                    showCheckResult(
                        passed,
                        binding.lblSendTestNotificationTitle,
                        binding.lblSendTestNotificationStatus,
                        binding.pBarSendTestNotification,
                        binding.btnFixTestOffer,
                        R.string.diagnostic_test_offer_sent,
                        R.string.diagnostic_test_offer_failed
                    )
                }
                1 -> {
                    showCheckResult(
                        passed,
                        binding.lblBatteryOptimiseTitle,
                        binding.lblBatteryOptimiseStatus,
                        binding.pBarBatteryOptimise,
                        binding.btnFixBattery,
                        R.string.diagnostic_battery_ok,
                        R.string.diagnostic_battery_limited
                    )

                    // Stopping on failure leaves later checks unrun until runNextCheck is called
                    // elsewhere, such as from runWhenResumed on a later resume.
                    if (passed) {
                        runNextCheck()
                    }
                }
                2 -> {
                    showCheckResult(
                        passed,
                        binding.lblInternetSettingsTitle,
                        binding.lblInternetStatus,
                        binding.pBarInternetSettings,
                        binding.btnFixInternet,
                        R.string.diagnostic_internet_ok,
                        R.string.diagnostic_internet_failed
                    )

                    if (passed) {
                        runNextCheck()
                    }
                }
                3 -> {
                    showCheckResult(
                        passed,
                        binding.lblNotificationCheckTitle,
                        binding.lblNotificationStatus,
                        binding.pBarNotificationSettings,
                        binding.btnFixNotification,
                        R.string.diagnostic_notifications_ok,
                        R.string.diagnostic_notifications_off
                    )

                    if (passed) {
                        runNextCheck()
                    }
                }
                4 -> {
                    // the sound result is inverted
                    showCheckResult(
                        !passed,
                        binding.lblSoundSettingsTitle,
                        binding.lblSoundStatus,
                        binding.pBarSoundSettings,
                        binding.btnFixSound,
                        R.string.diagnostic_sound_ok,
                        R.string.diagnostic_sound_off
                    )

                    // Here passed=false counts as success: it shows the ok string and advances.
                    // passed=true shows the failure string and stops the chain.
                    if (!passed) {
                        runNextCheck()
                    }
                }
                else -> {
                    showCheckResult(
                        passed,
                        binding.lblDrawOverlayTitle,
                        binding.lblDrawOverlayStatus,
                        binding.pBarDrawOverlay,
                        binding.btnFixSystemDraw,
                        R.string.diagnostic_draw_overlay_ok,
                        R.string.diagnostic_draw_overlay_off
                    )

                    if (passed) {
                        runNextCheck()
                    }
                }
            }
        }
    }
}
