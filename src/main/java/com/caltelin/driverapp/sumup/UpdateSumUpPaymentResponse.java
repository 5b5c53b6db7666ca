/*
 * Holder pairing a payment status with a response string, set by the constructor but left public
 * and mutable.
 */
package com.caltelin.driverapp.sumup;

public class UpdateSumUpPaymentResponse {
    public String responseString;
    public String status;

    public UpdateSumUpPaymentResponse(String status, String responseString) {
        this.status = status;
        this.responseString = responseString;
    }
}
