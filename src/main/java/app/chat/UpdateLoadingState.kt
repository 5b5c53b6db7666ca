/*
 * Reflects a UI state on the quick-message dialog. The progress bar shows only for Progress.
 * Success shows a toast and dismisses the dialog, while failure shows a toast and leaves the
 * dialog open for another try.
 */
package app.chat

import android.view.View
import android.widget.Toast
import app.di.Failure
import app.di.Progress
import app.di.Success
import app.di.UiState
import com.caltelin.driver.R

fun updateLoadingState(state: UiState, fragment: QuickMessageDialogFragment) {
    val progressBar = fragment.binding.pBarLoadMessages

    // Manage loading visibility
    if (state is Progress) {
        // Visibility is written only when it changes.
        if (progressBar.visibility != View.VISIBLE) {
            progressBar.visibility = View.VISIBLE
        }
    } else {
        if (progressBar.visibility != View.GONE) {
            progressBar.visibility = View.GONE
        }
    }

    // Handle success/failure messages
    if (state is Success<*>) {
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.success_message_sent), Toast.LENGTH_SHORT).show()
        fragment.dismissDialog()
    } else if (state is Failure) {
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_message_not_sent), Toast.LENGTH_SHORT).show()
    }
}
