package com.caltelin.driverapp.common.analytics;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Records which screen started the ride; used by logStartRideEvent as the invoked_screen
 * parameter.
 */
@StringDef({StartRideInvokeScreenName.BOOKING_DETAIL, StartRideInvokeScreenName.BOOKING_OFFER_HOME, StartRideInvokeScreenName.BOOKING_OFFER_IN_APP, StartRideInvokeScreenName.UPCOMING_BOOKINGS, StartRideInvokeScreenName.FLAG_DOWN})
@Retention(RetentionPolicy.SOURCE)
public @interface StartRideInvokeScreenName {
    // Values overlap with other screen name sets, such as LanraTro, but they are logged under
    // different parameters.
    String BOOKING_DETAIL      = "BookingDetail";
    String BOOKING_OFFER_HOME  = "HomeBookingOfferDialog";
    String BOOKING_OFFER_IN_APP= "InAppBookingOfferDialog";
    String UPCOMING_BOOKINGS   = "UpcomingBookings";
    String FLAG_DOWN           = "LanraTro";
}
