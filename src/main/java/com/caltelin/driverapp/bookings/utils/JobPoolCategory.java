package com.caltelin.driverapp.bookings.utils;

/** The tabs of the job pool; constant is the name sent with analytics events. */
public enum JobPoolCategory {
    NEW("new"),
    RECENT("recent"),
    NEARBY("nearby"),
    BIDDED("bidded"),
    ARCHIVED("archived");

    public final String constant;

    JobPoolCategory(String constant) {
        this.constant = constant;
    }
}
