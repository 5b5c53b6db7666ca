/*
 * Checked exception built from either a message or a wrapped cause, never both together.
 */
package com.caltelin.driverapp.common.exceptions;

public class FirebaseTokenUpdateFailedException extends Exception {
    public FirebaseTokenUpdateFailedException(String message) {
        super(message);
    }

    public FirebaseTokenUpdateFailedException(Throwable cause) {
        super(cause);
    }
}
