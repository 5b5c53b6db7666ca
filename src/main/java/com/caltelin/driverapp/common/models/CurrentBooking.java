/*
 * Immutable wrapper around one BookingDetails; MobileState.setCurrentBooking accepts it and stores
 * only the details inside.
 */
package com.caltelin.driverapp.common.models;

import com.caltelin.driverapp.bookings.models.BookingDetails;

/** The booking the driver is on now, as the driver's state holds it. */
public class CurrentBooking {
    private final BookingDetails bookingDetails;

    public CurrentBooking(BookingDetails bookingDetails) {
        this.bookingDetails = bookingDetails;
    }

    public BookingDetails getBookingDetails() {
        return bookingDetails;
    }
}
