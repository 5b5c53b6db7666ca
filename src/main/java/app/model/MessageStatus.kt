package app.model

/** Where a chat message stands: on its way to the server, or stored there. */
enum class MessageStatus { SENDING, RECEIVED }
