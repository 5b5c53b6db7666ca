package app.model

/**
 * nextKey is non-null, so a key always points to another page.
 */
data class RemoteKey(val nextKey: String)
