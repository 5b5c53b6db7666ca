package app.model

/** A picture of a person: its address and whose it is. */
data class Avatar(val url: String?, val name: String?)
