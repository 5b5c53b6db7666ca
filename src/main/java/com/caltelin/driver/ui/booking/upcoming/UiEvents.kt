package com.caltelin.driver.ui.booking.upcoming

/** One-off events of the upcoming-bookings screen; its events come in with that screen. */
sealed class UiEvents
