/*
 * Declares driver-api calls as RxJava 3 Singles covering booking offer read, accept and reject,
 * mobile state, booking details, configuration, zone and heat map data, and a test offer
 * notification. Retrofit sends the request only when a Single is subscribed, and each subscription
 * makes a new request. No method takes an Authorization header.
 */
package com.caltelin.driverapp.common.api;

import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.caltelin.driverapp.bookings.models.GenericBooleanResponse;
import com.caltelin.driverapp.common.models.HeatMapData;
import com.caltelin.driverapp.common.models.MobileState;
import com.caltelin.driverapp.common.models.ZonalOverview;
import com.caltelin.driverapp.common.models.lanratro.LanraTroConfig;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface RxNodeAPI {
    @PUT("v1.1/driver-api/booking-offer/read")
    Single<GenericBooleanResponse> updateOfferReadStatus(
            @Query("offerId") String offerId
    );

    @PUT("v1.1/driver-api/booking-offer/accept")
    Single<GenericBooleanResponse> updateBookingOfferAccepted(
            @Query("offerId") String offerId
    );

    /**
     * Both values are query parameters; Retrofit leaves out a query parameter whose value is null,
     * so a null rejectReasonId sends only offerId.
     */
    @PUT("v1.1/driver-api/booking-offer/reject")
    Single<GenericBooleanResponse> updateBookingOfferRejected(
            @Query("offerId") String offerId,
            @Query("rejectReasonId") String rejectReasonId
    );

    @GET("v1.1/driver-api/state")
    Single<MobileState> getMobileState(
            @Query("versionNumber") String versionNumber
    );

    @GET("v1.1/driver-api/booking/details")
    Single<BookingDetails> getBookingDetails(
            @Query("bookingId") String bookingId
    );

    /**
     * A leading slash makes Retrofit resolve the path from the host root and drop any path in the
     * base URL; the paths without one are appended to the base URL.
     */
    @GET("/v2.0/driver-api/lanratro-config")
    Single<LanraTroConfig> getLanraTroConfig();

    @GET("v1.4/driver-api/plot")
    Single<List<ZonalOverview>> getZonalOverview(
            @Query("Latitude") Double latitude,
            @Query("Longitude") Double longitude
    );

    @GET("/v1.4/driver-api/heatmap/booking-stop-details")
    Single<List<HeatMapData>> getHeatMapData(
            @Query("minsFilter") int minsFilter
    );

    @GET("/v2.0/driver-api/offer/reject-reasons")
    Single<ResponseBody> getRejectionReasons();

    @POST("/v2.0/driver-api/offer/notification")
    Single<GenericBooleanResponse> sendTestOfferNotification();
}
