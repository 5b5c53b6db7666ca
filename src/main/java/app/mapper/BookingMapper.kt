package app.mapper

import android.content.Context
import com.caltelin.driver.settings.SessionManager

/** Maps bookings for the booking screens; its mapping comes in with them. */
class BookingMapper(val context: Context, val sessionManager: SessionManager)
