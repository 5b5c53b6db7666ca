/*
 * Carries only the chosen reason object; no offer id is passed.
 */
package com.caltelin.driverapp.bookings.utils;

import com.caltelin.driverapp.bookings.models.RejectionReason;

/** The driver chose why an offer is rejected. */
public interface OnRejectionReasonSelectedListener {
    void onRejectionReasonSelected(RejectionReason rejectionReason);
}
