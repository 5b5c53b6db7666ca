/*
 * Thin repository over RxNodeAPI for the mobile state and for booking offers. Each method forwards
 * exactly one call to the shared node service and returns its Single unchanged. It adds no
 * caching, threading or error handling, so subscribers choose schedulers and handle errors
 * themselves.
 */
package com.caltelin.driverapp.repos;

import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.caltelin.driverapp.bookings.models.GenericBooleanResponse;
import com.caltelin.driverapp.common.api.RxNodeAPI;
import com.caltelin.driverapp.common.models.MobileState;

import io.reactivex.rxjava3.core.Single;

public class BookingRepository {

    private final RxNodeAPI mNodeService;

    public BookingRepository(RxNodeAPI nodeServiceAPI) {
        mNodeService = nodeServiceAPI;
    }

    /**
     * Always passes the same fixed string literal, so callers cannot vary that argument.
     */
    public Single<MobileState> getMobileState() {
        return mNodeService.getMobileState("6.13.0");
    }

    public Single<GenericBooleanResponse> updateOfferReadStatus(String offerId) {
        return mNodeService.updateOfferReadStatus(offerId);
    }

    /**
     * Accepting maps to updateBookingOfferAccepted; the offer id is forwarded without any check.
     */
    public Single<GenericBooleanResponse> updateOfferAcceptStatus(String offerId) {
        return mNodeService.updateBookingOfferAccepted(offerId);
    }

    public Single<GenericBooleanResponse> updateOfferRejectStatus(String offerId, String reason) {
        return mNodeService.updateBookingOfferRejected(offerId, reason);
    }

    public Single<BookingDetails> getBookingDetails(String offerId) {
        return mNodeService.getBookingDetails(offerId);
    }

}
