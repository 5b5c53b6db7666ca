package app.model

/** Who sent a chat message (smallest form for `Message`; area B owns it). */
enum class MessageType { SENDER, RECEIVER }
