package app.booking

import com.caltelin.driver.data.models.Booking

/** The driver's current booking, as the last state read gave it. */
data class BookingUpdate(val booking: Booking)

/** The driver has no current booking. */
object BookingCleared
