/*
 * The chat fragment calls this and it runs for as long as the calling coroutine stays active,
 * handling each socket event in turn. Because collectLatest is used, a newer event cancels any
 * handling of the previous one that is still running. The fragment's statusColor field keeps the
 * last applied tint, so the indicator is only retinted when the event kind changes between
 * connected and not connected. The fragment's sendJob field holds the pending timer that hides the
 * typing indicator.
 */
package app.chat

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import app.logging.AppLogger
import com.caltelin.driver.R
import com.caltelin.driver.ui.chat.ChatFragment
import driver.tasks.ChatMessage as ChatMessageEvent
import driver.tasks.ConnectedEvent
import driver.tasks.ReconnectingEvent
import driver.tasks.UserTypingEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * Collects the chat socket events: tints the connection indicator, hands new
 * messages to the view model and shows who is typing.
 */
suspend fun ChatFragment.ChatSocketObserver() {
    userComponentManager.socketClient.events.collectLatest {
        // Color resource used to tint the socket status indicator
        val connectedEvent = when (it) {
            is ConnectedEvent -> R.color.online_status_color
            is ReconnectingEvent -> R.color.red_socket
            else -> R.color.red_socket
        }

        // The tint is only reapplied when the color changes; reconnecting shares the color of the
        // other non-connected events.
        if (connectedEvent != statusColor) {
            // The new color is saved before the tint is built, so the next event is compared
            // against the color just applied.
            statusColor = connectedEvent
            val colorStateList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.socketStatusIndicatorImg.context,
                    statusColor,
                )
            )
            ImageViewCompat.setImageTintList(binding.socketStatusIndicatorImg, colorStateList)
        }

        // Connected and reconnecting events also fall through to the warning branch here, after
        // their tint has been handled above.
        when (it) {
            is ChatMessageEvent -> {
                chatViewModel.executeInsert(
                    message = it.message
                )
            }
            is UserTypingEvent -> {
                val userTyping = it.userTyping
                // The sender is looked up in selectedMedia by id. A sender missing from that list,
                // or one with no display name, leaves the indicator as it is. Only the first word
                // of the trimmed name is shown, so "First Last" becomes "First".
                selectedMedia.firstOrNull { item -> item.id == userTyping.senderId }?.let { user ->
                    user.displayName?.let { displayName ->
                        binding.typingIndicatorTxt.text = getString(
                            R.string.is_typing,
                            displayName.trim().substringBefore(" "),
                        )
                        binding.typingIndicatorLayout.visibility =
                            View.VISIBLE

                        // Cancelling the earlier timer restarts the four-second window, so a
                        // stream of typing events keeps the indicator visible until four seconds
                        // after the last one.
                        sendJob?.cancel()
                        // The timer runs on the view lifecycle scope, so it is cancelled when the
                        // fragment's view is destroyed.
                        sendJob = viewLifecycleOwner.lifecycleScope.launch {
                            delay(
                                duration = 4.seconds,
                            )
                            binding.typingIndicatorLayout.visibility =
                                View.GONE
                        }
                    }
                }
            }
            else -> AppLogger.instance.logWarning("different event")
        }
    }
}
