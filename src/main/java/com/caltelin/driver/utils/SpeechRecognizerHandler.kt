/*
 * Tracks whether speech input is listening in resultFlow and offers recognizer error codes on
 * errorFlow. The cancel flag does not change what stopListening does.
 */
package com.caltelin.driver.utils

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The driver's spoken answers to an offer: whether it listens, and its errors (the recognizer's
 * error codes). Nothing in the newer screens starts listening yet.
 */
class SpeechRecognizerHandler(val context: Context, val activity: Activity) {
    /**
     * No replay, and one extra slot, so an error emitted with no collector is lost.
     */
    val errorFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /** Whether it is listening now. */
    val resultFlow = MutableStateFlow(false)

    fun stopListening(cancel: Boolean) {
        // Sets false whatever cancel is.
        resultFlow.value = false
    }

    /** The driver answered by hand: listening ends. */
    fun reset() = stopListening(true)
}
