/*
 * Sends the trimmed quick-message text through the view model's retryChat, or shows a toast when
 * the text is blank.
 */
package app.chat

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.caltelin.driver.R
import com.caltelin.driver.ui.chat.ChatViewModel
import kotlinx.coroutines.launch

fun sendQuickMessage(fragment: QuickMessageDialogFragment) {
    val messageInput = fragment.binding.etQuickMessage
    val message = messageInput.text.toString().trim()

    if (message.isNotEmpty()) {
        val viewModel: ChatViewModel = fragment.viewModel.value
        // Runs in viewModelScope rather than in a fragment scope.
        viewModel.viewModelScope.launch { viewModel.retryChat(message) }
    } else {
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_empty_message_text), Toast.LENGTH_SHORT).show()
    }
}
