package app.model

/** Who wrote a chat message (area B's chat uses these; the smallest form the message model needs). */
enum class MessageType { SENDER, RECEIVER }

/** How far a chat message got on its way to the server. */
enum class MessageStatus { RECEIVED, SENDING }

/** A file sent with a chat message. */
class ContentAttachment
