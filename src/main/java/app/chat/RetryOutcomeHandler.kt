/*
 * Turns a retry outcome into feedback: success does nothing, failure shows a short toast, and any
 * other state is logged as an error.
 */
package app.chat

import com.caltelin.driver.R
import android.widget.Toast
import app.di.Failure
import app.di.Success
import app.di.UiState
import app.logging.AppLogger
import com.caltelin.driver.ui.chat.ChatFragment

internal suspend fun ChatFragment.handleRetryOutcome(result: UiState) {
    when (result) {
        is Success<*> -> {}
        is Failure -> {
            // notifyDataSetChanged rebinds every row, so the failed message is redrawn wherever it
            // sits in the list.
            chatMsgAdapter.notifyDataSetChanged()
            Toast.makeText(requireContext(), getString(
                R.string.error_message_not_sent), Toast.LENGTH_SHORT).show()
        }
        else -> AppLogger.instance.logError("not a retry outcome")
    }
}
