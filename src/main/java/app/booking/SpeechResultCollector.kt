/*
 * Hands each speech recognition result to a SpeechListenerCollector; collectLatest cancels
 * unfinished handling of an older result once a newer one arrives.
 */
package app.booking

import com.caltelin.driver.ui.booking.offers.BookingOfferActivity
import kotlinx.coroutines.flow.collectLatest

class SpeechResultCollector(private val activity: BookingOfferActivity) {

    suspend fun run() {
        val handler = activity.speechRecognizerHandler

        handler.resultFlow.collectLatest(SpeechListenerCollector(activity))
    }
}
