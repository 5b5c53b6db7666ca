package errors

import app.di.UiState

/** The failed state of a load or action that showed this message; [asOverlay] shows it over the content. */
fun String.toErrorState(error: Throwable, asOverlay: Boolean = false): UiState = UiState.failure(this, error, asOverlay)
