package app.model

/** A chat message's sending state (smallest form for `Message`; area B owns it). */
enum class MessageStatus { RECEIVED, SENDING }
