/*
 * Schedules a delayed speech stop for each error the activity's recognizer emits, and suspends
 * until the error flow ends.
 */
package app.booking

import com.caltelin.driver.ui.booking.offers.BookingOfferActivity
import kotlinx.coroutines.flow.collectLatest
import app.media.stopSpeechAfterDelay

class SpeechErrorCollector(private val activity: BookingOfferActivity) {

    suspend fun run() {
        val handler = activity.speechRecognizerHandler

        handler.errorFlow.collectLatest { stopSpeechAfterDelay(handler) }
    }
}
