/*
 * Shows the speech listener view while the flag is true and hides it with GONE when it is false.
 * Visibility is changed only when it differs from the target.
 */
package app.booking

import com.caltelin.driver.ui.booking.offers.BookingOfferActivity

class SpeechListenerCollector(val activity: BookingOfferActivity) : suspend (Boolean) -> Unit {

    override suspend fun invoke(listening: Boolean) {
        // show when beginning to listen
        val listenerView = activity.binding.llSpeechListener
        if (listening) {
            if (listenerView.getVisibility() != 0) {
                listenerView.setVisibility(0)
            }
        } else if (listenerView.getVisibility() != 8) {
            listenerView.setVisibility(8)
        }
    }
}
