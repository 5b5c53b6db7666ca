/*
 * Screen names passed to both SumUp analytics methods, which log them as item_variant;
 * BOOKING_DETAIL and FLAG_DOWN repeat values used in other sets.
 */
package com.caltelin.driverapp.common.analytics;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({SumUpScreenName.BOOKING_DETAIL, SumUpScreenName.CAB9_GO, SumUpScreenName.FLAG_DOWN})
@Retention(RetentionPolicy.SOURCE)
public @interface SumUpScreenName {
    String BOOKING_DETAIL      = "BookingDetail";
    String CAB9_GO             = "IxleMex";
    String FLAG_DOWN           = "LanraTro";
}
