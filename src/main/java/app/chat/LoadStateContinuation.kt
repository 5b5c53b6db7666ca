/*
 * Applies one load state to the quick message sheet: toggles the progress bar, then notifies the
 * view model on success or shows a network error toast on failure.
 */
package app.chat

import android.view.View
import android.widget.Toast
import app.di.UiState
import app.di.Failure
import app.di.Progress
import app.di.Success
import com.caltelin.driver.R

class LoadStateContinuation(
    private val dialog: QuickMessageSheet
) {
    suspend fun run(loadState: UiState) {

        val binding = dialog.binding
        val progressBar = binding.pBarLoadMessages

        when (loadState) {
            is Progress -> {
                // Visibility is written only when it differs, so repeated Progress states leave
                // the view untouched; every non-Progress state hides the bar.
                if (progressBar.visibility != View.VISIBLE) {
                    progressBar.visibility = View.VISIBLE
                }
            }

            else -> {
                if (progressBar.visibility != View.GONE) {
                    progressBar.visibility = View.GONE
                }
            }
        }

        when (loadState) {
            is Success<*> -> {
                dialog.viewModel.onMessagesLoaded()
            }

            is Failure -> {
                Toast.makeText(dialog.requireContext(), dialog.getString(R.string.err_network), Toast.LENGTH_SHORT).show()
            }
            else -> Unit
        }
    }
}
