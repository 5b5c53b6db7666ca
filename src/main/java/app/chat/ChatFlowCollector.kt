package app.chat

import app.di.Failure
import app.di.Success
import app.logging.AppLogger
import com.caltelin.driver.ui.chat.ChatFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Handles each upload result from the view model. On success it clears the input, updates the
 * adapter from pendingUploads, empties that list and scrolls to the last item. On failure it only
 * logs the resolved error message. The adapter must consume pendingUploads before the list is
 * cleared.
 */
private suspend fun ChatFragment.collectChatFlow() {
    chatViewModel.uploadResults.collectLatest {
        when (it) {
            is Success<*> -> {
                binding.etMessage.run {
                    text.clear()
                }
                chatMsgAdapter.run {
                    notifyItemInserted(chatMessages.lastIndex)
                    updateMessages(pendingUploads)
                    pendingUploads.clear()
                    doAfterTextChanged()
                    fullResyncContentProviders()
                }
                binding.rvMessages.scrollToPosition(chatMsgAdapter.itemCount.minus(1))
            }
            is Failure -> {
                AppLogger.instance.logError(it.errMsgId(requireContext()))
            }
        }
    }
}
