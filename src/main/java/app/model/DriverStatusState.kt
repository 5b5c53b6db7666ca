package app.model

/** The driver's status as the app config last saw it, and whether street hails stay on during a job. */
data class DriverStatusState(val status: LoadStateKind?, val enabledOnJob: Boolean)
