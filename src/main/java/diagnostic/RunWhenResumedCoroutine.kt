/*
 * On each resume, continues the check queue if isBackPressed is already set, then sets it, so
 * later resumes each run the next check.
 */
package diagnostic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.caltelin.driver.ui.account.settings.DiagnosticFragment

internal suspend fun DiagnosticFragment.runWhenResumed() {
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        if (isBackPressed) {
            runNextCheck()
        }
        isBackPressed = true
    }
}
