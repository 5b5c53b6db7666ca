package app.model

/** The driver named on a statement. */
data class DriverModel(val id: String, val name: String) : java.io.Serializable
