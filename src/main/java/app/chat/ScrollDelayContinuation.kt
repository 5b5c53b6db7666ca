/*
 * Waits 100 ms, then scrolls rvDraft to its first item.
 */
package app.chat

import com.caltelin.driver.ui.chat.ChatFragment
import kotlinx.coroutines.delay

internal suspend fun ChatFragment.scrollToTopAfterDelay() {
    delay(100L)
    binding.rvDraft.scrollToPosition(0)
}
