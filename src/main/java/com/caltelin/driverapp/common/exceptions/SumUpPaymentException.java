/*
 * Checked exception taking a message or a cause; no constructor takes both.
 */
package com.caltelin.driverapp.common.exceptions;

public class SumUpPaymentException extends Exception {
    public SumUpPaymentException(String message) {
        super(message);
    }

    public SumUpPaymentException(Throwable cause) {
        super(cause);
    }
}
