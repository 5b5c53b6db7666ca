package app.model

/** Whose message a row shows: the driver's own, or one the driver received. */
enum class MessageType { SENDER, RECEIVER }
