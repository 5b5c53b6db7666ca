/*
 * Forwards each retry outcome from the chat view model to the fragment's handler.
 */
package app.chat

import com.caltelin.driver.ui.chat.ChatFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ChatFragment.collectRetryOutcomes() {
    chatViewModel.retryOutcomes.collectLatest { handleRetryOutcome(it) }
}
