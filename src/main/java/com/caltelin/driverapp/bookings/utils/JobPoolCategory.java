/*
 * A fixed set of five tabs, each carrying its own tag string and two string resource ids. Callers
 * read the public final fields directly.
 */
package com.caltelin.driverapp.bookings.utils;

import com.excel.cab9.driversapp.R;

/**
 * The tabs of the job pool; constant is the name sent with analytics events, and the title and
 * message are what an empty tab shows.
 */
public enum JobPoolCategory {
    /**
     * Declaration order sets ordinal() and the order of values(), so moving a constant changes any
     * index that relies on them.
     */
    NEW("new", R.string.job_pool_empty_new_title, R.string.job_pool_empty_new_message),
    RECENT("recent", R.string.job_pool_empty_recent_title, R.string.job_pool_empty_recent_message),
    NEARBY("nearby", R.string.job_pool_empty_nearby_title, R.string.job_pool_empty_nearby_message),
    BIDDED("bidded", R.string.job_pool_empty_bidded_title, R.string.job_pool_empty_bidded_message),
    ARCHIVED("archived", R.string.job_pool_empty_archived_title, R.string.job_pool_empty_archived_message);

    public final String constant;
    public final int titleResId;
    public final int messageResId;

    JobPoolCategory(String constant, int titleResId, int messageResId) {
        this.constant = constant;
        this.titleResId = titleResId;
        this.messageResId = messageResId;
    }
}
