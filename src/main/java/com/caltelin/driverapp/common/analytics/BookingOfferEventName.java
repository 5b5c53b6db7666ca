/*
 * Lists the booking offer event names that logBookingOfferEvent accepts, and the StringDef lets
 * lint flag any other string passed where this annotation is used. Cab9Analytics also logs two of
 * them, OFFER_DIALOG_OPEN and OFFER_DIALOG_ACTION, through its own methods, which add extra
 * parameters. Retention is SOURCE, so the annotation is gone at runtime.
 */
package com.caltelin.driverapp.common.analytics;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({BookingOfferEventName.OFFER_DIALOG_OPEN, BookingOfferEventName.OFFER_DIALOG_EXPIRED, BookingOfferEventName.OFFER_DIALOG_ACTION, BookingOfferEventName.NOTIFICATION_OPEN, BookingOfferEventName.NOTIFICATION_RECEIVED, BookingOfferEventName.EXPIRED_OFFER_RECEIVED, BookingOfferEventName.NOTIFICATION_BACKGROUND, BookingOfferEventName.NOTIFICATION_SHOWN})
@Retention(RetentionPolicy.SOURCE)
public @interface BookingOfferEventName {
    String OFFER_DIALOG_OPEN       = "app_booking_offer_dialog_open";
    String OFFER_DIALOG_EXPIRED    = "app_booking_offer_dialog_expired";
    String OFFER_DIALOG_ACTION     = "app_booking_offer_dialog_action";
    String NOTIFICATION_RECEIVED   = "app_booking_offer_notification_received";
    String EXPIRED_OFFER_RECEIVED  = "app_booking_offer_expired_received";
    String NOTIFICATION_BACKGROUND = "app_booking_offer_notification_bg";
    String NOTIFICATION_OPEN       = "app_booking_offer_notification_open";
    String NOTIFICATION_SHOWN      = "app_booking_offer_notification_shown";
}
