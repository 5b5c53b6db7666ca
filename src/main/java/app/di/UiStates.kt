package app.di

/** A finished load of [data]. */
fun successOf(data: Any?): UiState = UiState.success(data)

/** A failed load or action, shown with [message]. */
fun failureOf(message: String, error: Throwable? = null, asOverlay: Boolean = false): UiState =
    UiState.failure(message, error, asOverlay)
