/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.caltelin.driverapp.common.exceptions;

public class BookingIdMismatchException extends Exception {
    public BookingIdMismatchException(String message) {
        super(message);
    }
}
