/*
 * Forwards each active conversation state to updateLoadingState for as long as the collecting
 * coroutine runs.
 */
package app.chat

import kotlinx.coroutines.flow.collectLatest

suspend fun QuickMessageDialogFragment.observeChatState() {
    viewModel.value.activeConversation.collectLatest { state ->
        updateLoadingState(state, this)
    }
}
