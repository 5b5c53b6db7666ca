package app.model

/** The driver's state has no current shift. */
object NoShift
