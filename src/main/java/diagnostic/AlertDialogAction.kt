package diagnostic

import V4.b_2
import android.content.DialogInterface
import com.caltelin.driver.ui.account.settings.DiagnosticFragment
import dialog.AlertDialogBuilder

internal class AlertDialogAction(
    private val fragment: DiagnosticFragment,
    private val action: Int
) : (Any?) -> Unit {
    override fun invoke(
        value: Any?
    ) {
        // Action 0 dismisses the dialog and navigates back; any other value configures the
        // builder.
        when (action) {
            0 -> {
                // back
                (value as DialogInterface).dismiss()
                b_2.k(fragment).q()
            }
            else -> {
                (value as AlertDialogBuilder).apply {
                    setTitle(2132082874)
                    setMessage(2132082847)
                    // The positive button reuses this class with action 0, so pressing it also
                    // dismisses the dialog and navigates back.
                    setPositiveButton(2132082746, AlertDialogAction(fragment, 0))
                }
            }
        }
    }
}
