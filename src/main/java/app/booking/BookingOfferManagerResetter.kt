/*
 * Waits 1.5 seconds and then marks the offer manager as no longer busy.
 */
package app.booking

import com.caltelin.driver.ui.booking.offers.BookingOfferManager
import kotlinx.coroutines.delay

class BookingOfferManagerResetter(private val manager: BookingOfferManager) {

    suspend fun run() {
        delay(1500)

        manager.isBusy = false
    }
}
