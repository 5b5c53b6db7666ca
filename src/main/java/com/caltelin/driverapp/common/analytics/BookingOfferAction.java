/*
 * Action strings that logOfferBookingActionEvent sends as booking_offer_action under the one offer
 * dialog action event.
 */
package com.caltelin.driverapp.common.analytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BookingOfferAction {
    String READ   = "Read";
    String ACCEPT = "Accept";
    String REJECT = "Reject";
    String LATER  = "Later";
}
