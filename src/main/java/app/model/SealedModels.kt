package app.model

/** A change of the driver's status: going online, or another status the server answered. */
sealed class StatusChange

/** A row of the chat: a message or a day separator. */
sealed class ChatItem

/** How an upload of chat pictures ended. */
sealed class UploadResult
