/*
 * Receives the result of a payment status update, which may be null.
 */
package com.caltelin.driverapp.sumup;

public interface OnSumUpPaymentStatusUpdateListener {
    void onSumUpPaymentStatusUpdate(UpdateSumUpPaymentResponse sumUpPaymentResponse);
}
