package driver.tasks

/** The live channel connected. */
object ConnectedEvent : DriverEvent()

/** The live channel is trying to connect again. */
object ReconnectingEvent : DriverEvent()

/** Who is typing in the chat. */
data class UserTyping(val senderId: String)

/** Someone in the chat is typing. */
data class UserTypingEvent(val userTyping: UserTyping) : DriverEvent()
