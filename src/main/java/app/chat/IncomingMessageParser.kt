package app.chat

import app.logging.AppLogger
import com.caltelin.driver.data.models.ChatMessage
import com.caltelin.driver.ui.chat.ChatFragment
import com.squareup.moshi.JsonDataException
import org.json.JSONException
import org.json.JSONObject

internal suspend fun ChatFragment.parseIncomingMessage(json: JSONObject) {
    // An empty object carries no message, so nothing is added or forwarded.
    if (json.length() == 0)
        return
    try {
        val message = moshi.adapter(ChatMessage::class.java).fromJson(json.toString())
        pendingUploads.add(message)
        // The cast throws if the parsed message or its text is null; only JSONException and
        // JsonDataException are caught here.
        chatViewModel.handleIncoming(message?.text as String)
    } catch (exc: JSONException) {
        AppLogger.instance.logException(exc)
    } catch (exc: JsonDataException) {
        AppLogger.instance.logException(exc)
    }
}
