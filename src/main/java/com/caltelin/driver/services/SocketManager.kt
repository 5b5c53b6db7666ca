package com.caltelin.driver.services

import android.location.Location
import com.caltelin.driver.base.ServerHost
import com.caltelin.driver.settings.SessionManager
import app.model.LoadStateKind
import com.squareup.moshi.Moshi
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.engineio.client.transports.WebSocket
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import com.caltelin.driver.data.models.ChatMessage
import driver.tasks.ConnectedEvent
import driver.tasks.DriverEvent
import driver.tasks.ReconnectingEvent
import driver.tasks.UserTyping
import driver.tasks.UserTypingEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/** The live channel to the dispatch server (socket.io), opened with the driver's token. */
class SocketManager(val scope: CoroutineScope, val sessionManager: SessionManager, val moshi: Moshi) {
    var socket: Socket? = null

    /** Whether the channel is connected now. */
    val socketConnectedFlow = MutableStateFlow(false)

    /** Opens the channel, unless it is open already. */
    fun connect() {
        if (socket != null) return
        val options = IO.Options.builder()
            .setQuery("authorization=" + sessionManager.getToken())
            .setPath("/socket.io")
            .setTransports(arrayOf(WebSocket.NAME))
            .setForceNew(true)
            .setUpgrade(false)
            .build()
        socket = IO.socket(URI.create(ServerHost.socketUrl("https://socket-api.example")), options).apply {
            on(Socket.EVENT_CONNECT) { socketConnectedFlow.value = true }
            on(Socket.EVENT_DISCONNECT) { socketConnectedFlow.value = false }
            // The chat's events. The server's name for a new chat message is not in the app:
            // NEW_CHAT_MESSAGE, as its push kind is named.
            on(Socket.EVENT_CONNECT) { events.tryEmit(ConnectedEvent) }
            io().on(io.socket.client.Manager.EVENT_RECONNECT_ATTEMPT) { events.tryEmit(ReconnectingEvent) }
            on(CHAT_MESSAGE_EVENT) { args -> (args.firstOrNull() as? JSONObject)?.let { events.tryEmit(driver.tasks.ChatMessage(it)) } }
            on("USER_TYPING") { args ->
                (args.firstOrNull() as? JSONObject)?.let { events.tryEmit(UserTypingEvent(UserTyping(it.optString("UserId")))) }
            }
            connect()
        }
    }

    /** The chat's events on the channel: connection changes, new messages, who is typing. */
    val events = MutableSharedFlow<DriverEvent>(extraBufferCapacity = 16)

    /** The driver's chat messages as they are sent, as JSON. */
    val incoming = MutableSharedFlow<JSONObject>(extraBufferCapacity = 16)

    /** The chat message sent last, and the ids of those whose send has not been answered. */
    var lastSentMessage: ChatMessage? = null
    val pendingMessages: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())

    fun isConnected() = socket?.connected() == true

    fun disconnect() {
        socket?.disconnect()
        socket = null
        socketConnectedFlow.value = false
    }

    /** Tells the server the driver's shift status; nothing while the channel is down. */
    fun sendDriverShiftUpdate(status: LoadStateKind) {
        val socket = socket?.takeIf { it.connected() } ?: return
        val name = moshi.adapter(LoadStateKind::class.java).toJsonValue(status)
        socket.emit("DRIVER_SHIFT_UPDATE", JSONObject().put("DriverId", sessionManager.currentUserId()).put("Status", name))
    }

    /** Sends a location fix, with whether the taxi meter is connected; nothing while the channel is down. */
    fun sendLocation(location: Location, meterConnected: Boolean) {
        val socket = socket?.takeIf { it.connected() } ?: return
        socket.emit("SEND_LOCATION", JSONObject().apply {
            put("DriverId", sessionManager.currentUserId())
            put("Latitude", location.latitude)
            put("Longitude", location.longitude)
            put("Speed", location.speed.toDouble())
            put("Bearing", location.bearing.toDouble())
            put("Accuracy", location.accuracy.toDouble())
            put("Provider", location.provider)
            put("MeterConnected", meterConnected)
        })
    }

    companion object {
        const val CHAT_MESSAGE_EVENT = "NEW_CHAT_MESSAGE"
    }
}
