/*
 * On each true value, disables both the accept and reject buttons and shows the loading text
 * through showError. A false value changes nothing and leaves the buttons as they were.
 */
package app.booking

import com.caltelin.driver.R
import com.caltelin.driver.ui.booking.offers.BookingOfferActivity

class LoadingStateCollector(val activity: BookingOfferActivity) : suspend (Boolean) -> Unit {

    override suspend fun invoke(loading: Boolean) {
        if (loading) {
            activity.binding.btnAccept.setEnabled(false)
            activity.binding.btnReject.setEnabled(false)
            val message = activity.getString(R.string.offer_loading)
            activity.showError(message)
        }
    }
}
