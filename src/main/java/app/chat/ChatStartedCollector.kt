/*
 * Runs the message list collector each time the fragment's view reaches STARTED and cancels it
 * when the view stops.
 */
package app.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.caltelin.driver.ui.chat.ChatFragment

internal suspend fun ChatFragment.collectChatStarted() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        MessageListCollector(this@collectChatStarted).run()
    }
}
