/*
 * Checked exception that carries only a message and has no cause constructor.
 */
package com.caltelin.driverapp.common.exceptions;

public class UnsupportedPictureInPictureException extends Exception {
    public UnsupportedPictureInPictureException(String message) {
        super(message);
    }
}
