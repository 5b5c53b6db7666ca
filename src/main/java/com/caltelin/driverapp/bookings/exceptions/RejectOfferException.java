/*
 * Checked exception that carries only a message for a rejected offer.
 */
package com.caltelin.driverapp.bookings.exceptions;

public class RejectOfferException extends Exception {
    public RejectOfferException(String message) {
        super(message);
    }
}
