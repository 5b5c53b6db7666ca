package app.model

/** The link to the taxi meter. */
enum class ConnectionState { DISCONNECTED, CONNECTING, CONNECTED }
