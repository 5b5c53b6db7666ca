/*
 * The shift and payment actions a presenter offers to the older screens. Every method takes the
 * auth token, and results come back by means other than return values.
 */
package com.caltelin.driverapp.driverstate.contract;

/** The shift calls of the older screens. */
public interface DriverStateContract {

    void makeDriverStatusOnline(String token);

    void makeDriverStatusOffline(String token);

    void makeDriverStatusOnBreak(String token);

    /**
     * The year and month are passed as strings.
     */
    void callDriverPaymentsAPI(String token, String year, String month);

    void getPaymentDetailsPDF(String token, String paymentId);

    void addShiftEndTime(String token, String estimatedShiftEnd);
}
