/*
 * Checked exception built from a cause, a message, or both; passing the cause keeps the wrapped
 * failure's stack trace.
 */
package com.caltelin.driverapp.common.exceptions;

public class BookingOfferException extends Exception {
    public BookingOfferException(Throwable cause) {
        super(cause);
    }

    public BookingOfferException(String message) {
        super(message);
    }
    public BookingOfferException(String message, Throwable cause) {
        super(message,cause);
    }
}
