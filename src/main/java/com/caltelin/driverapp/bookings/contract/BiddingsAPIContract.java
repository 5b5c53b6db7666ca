/*
 * Lists the job-pool bidding operations a presenter offers the UI: browsing, filtering and paging
 * the pool, archiving, bidding, checking whether a booking is open to bids, and pricing. Every
 * method returns void, so results must reach the caller some other way than a return value.
 */
package com.caltelin.driverapp.bookings.contract;

import com.caltelin.driverapp.bookings.models.ArchivedBookingsReqParams;
import com.caltelin.driverapp.bookings.models.OfferedBookingsReqParams;
import com.caltelin.driverapp.bookings.utils.JobPoolCategory;

public interface BiddingsAPIContract {

    /**
     * Offset and limit page through the pool, while field and orderBy choose the sort.
     */
    void getAllJobPoolBookings(String authToken, Integer offset, Integer limit, String field,
                               String orderBy);

    void setBookingAsArchive(String authToken, String bookingId);

    void setBidOfferOnBooking(String authToken, Double offerPrice, String note);

    void getArchivedBookings(String authToken, ArchivedBookingsReqParams params,
                             Integer limit, Integer offset, String fromDate, String toDate);

    void getFilteredJobPoolBookings(String authToken, String filterBy, String sortBy, Integer offset, Integer limit);

    void getOfferedBookings(String authToken, OfferedBookingsReqParams params,
                             Integer limit, Integer offset, String fromDate, String toDate);

    void getRecentJobs(String authToken);

    void getNearByJobs(String authToken, Double latitude, Double longitude);

    void checkBookingAvailableToBid(String auth_token, String bookingId);

    /**
     * priceCategory chooses which JobPoolCategory the price is requested for.
     */
    void getBiddingBookingPrice(String auth_token, String bookingId, Integer waitingTime, JobPoolCategory priceCategory);
}
