package state

/** A screen state before anything was asked for. */
object Idle : app.di.UiState()
