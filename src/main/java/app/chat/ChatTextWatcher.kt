/*
 * Reacts to text edits in one of two ways, chosen by index. Index 0 treats the target as a
 * ChatFragment and emits a throttled USER_TYPING socket event. Any other index treats the target
 * as a ProducerScope and forwards the current text into it. The throttling state lives in the
 * fragment's lastSentTime, which this watcher both reads and writes.
 */
package app.chat

import android.text.Editable
import android.text.TextWatcher
import com.caltelin.driver.ui.chat.ChatFragment
import kotlinx.coroutines.channels.ProducerScope
import app.time.DateTime
import app.time.DateTimeFormat
import org.json.JSONObject
import timber.log.Timber

class ChatTextWatcher(
    private val index: Int,
    private val target: Any
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (index) {

            // index 0: sends a typing event over the socket, at most every 2 seconds
            0 -> {
                val fragment = target as ChatFragment

                if (!s.isNullOrEmpty()) {
                    val now = System.currentTimeMillis()
                    // Emits on the first keystroke, while lastSentTime is still 0, or once more
                    // than 2000 ms have passed; e.g. last sent at 10000, a change at 11500 is
                    // skipped and one at 12001 emits.
                    val shouldEmit = fragment.lastSentTime == 0L || now - fragment.lastSentTime > 2000

                    if (shouldEmit) {
                        val conversationId = fragment.chatViewModel.conversationHeader?.conversationId
                        val data = mapOf(
                            "ConversationId" to conversationId,
                            "UserId" to fragment.chatViewModel.chatUserId,
                            "Timestamp" to DateTimeFormat.TIMESTAMP.format(DateTime.now()),
                            "TenantId" to fragment.chatViewModel.tenantId
                        )

                        val json = JSONObject(data)

                        val chatSocket = fragment.chatViewModel.repository.socketManager
                        if (chatSocket.isConnected()) {
                            chatSocket.socket!!.emit("USER_TYPING", json)
                        } else {
                            Timber.e("socket connection error")
                        }
                        // The timestamp is updated even when the socket is disconnected, so a
                        // failed emit still starts a new 2-second wait.
                        fragment.lastSentTime = System.currentTimeMillis()
                    }
                }
            }

            // other index: passes the new text on to the producer scope
            else -> {
                // A null sequence becomes an empty string, and trySend does not suspend, so a full
                // or closed channel drops the text instead of blocking the text change.
                val text = s?.toString().orEmpty()
                (target as ProducerScope<String>).trySend(text)
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
