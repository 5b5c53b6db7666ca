/*
 * Passes each incoming JSON message from the user component manager to the fragment's parser.
 */
package app.chat

import com.caltelin.driver.ui.chat.ChatFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ChatFragment.collectIncomingMessages() {
    userComponentManager.messages.incoming.collectLatest { parseIncomingMessage(it) }
}
