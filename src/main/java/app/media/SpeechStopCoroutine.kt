/*
 * Waits one second without blocking the thread, then calls stopListening(true).
 */
package app.media

import com.caltelin.driver.utils.SpeechRecognizerHandler
import kotlinx.coroutines.delay

suspend fun stopSpeechAfterDelay(handler: SpeechRecognizerHandler) {
    delay(1000)
    handler.stopListening(true)
}
