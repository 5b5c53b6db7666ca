/*
 * Works as a callback whose behaviour depends on the action code. Code 0 takes a DialogInterface,
 * dismisses it and navigates the fragment up. Any other code takes an AlertDialogBuilder and fills
 * in an alert whose positive button is a code-0 action, so pressing it leads back.
 */
package diagnostic

import com.caltelin.driver.R
import androidx.navigation.fragment.findNavController
import android.content.DialogInterface
import com.caltelin.driver.ui.account.settings.DiagnosticFragment
import ui.dialog.AlertDialogBuilder

internal class AlertDialogAction(
    private val fragment: DiagnosticFragment,
    private val action: Int
) : (Any?) -> Unit {
    override fun invoke(
        value: Any?
    ) {
        when (action) {
            0 -> {
                // back
                (value as DialogInterface).dismiss()
                fragment.findNavController().navigateUp()
            }
            else -> {
                (value as AlertDialogBuilder).apply {
                    setTitleRes(R.string.alert)
                    setMessageRes(R.string.diagnostic_no_test_offer)
                    setPositiveButton(R.string.ok, AlertDialogAction(fragment, 0))
                }
            }
        }
    }
}
