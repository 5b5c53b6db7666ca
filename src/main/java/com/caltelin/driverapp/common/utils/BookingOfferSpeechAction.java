/*
 * These are the only two answers the speech handler reports for a booking offer.
 */
package com.caltelin.driverapp.common.utils;

/** What the driver said to an offer. */
public enum BookingOfferSpeechAction {
    ACCEPT,
    REJECT
}
