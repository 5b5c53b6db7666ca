package com.caltelin.driverapp.bookings.api;

import com.caltelin.driverapp.bookings.models.BiddingPriceResponse;
import com.caltelin.driverapp.bookings.models.GenericBooleanResponse;
import com.caltelin.driverapp.bookings.models.JobPoolBidding;
import com.caltelin.driverapp.bookings.models.OpenToBid;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * API Interface for job bidding API endpoints
 */
public interface BiddingAPIInterface {

    /**
     * Fetches list of new jobs from job pool
     */
    @GET("driver-api/job-pool/all")
    Call<List<JobPoolBidding>> getAllNewJobs(
            @Header("Authorization") String auth_token,
            @QueryMap Map<String, Object> params);

    /**
     * Marks a booking in job pool as archive
     */
    @POST("driver-api/job-pool/archive")
    Call<GenericBooleanResponse> setBookingAsArchive(
            @Header("Authorization") String token,
            @QueryMap Map<String, Object> params);

    /**
     * Sets bid offer on a booking in job pool
     */
    @POST("driver-api/job-pool/offer")
    Call<GenericBooleanResponse> setBidOfferOnBooking(
            @Header("Authorization") String token,
            @QueryMap Map<String, Object> params);

    /**
     * Fetches archived job bookings list
     */
    @GET("driver-api/job-pool/archived-bookings")
    Call<List<JobPoolBidding>> getArchivedBookings(
            @Header("Authorization") String auth_token,
            @QueryMap Map<String, Object> params);

    /**
     * Fetches offered job bookings list
     */
    @GET("driver-api/job-pool/bid-offered")
    Call<List<JobPoolBidding>> getOfferedBookings(
            @Header("Authorization") String auth_token,
            @QueryMap Map<String, Object> params);

    /**
     * Fetches job bookings list based on passed filter and sorting
     */
    @GET("driver-api/job-pool/all")
    Call<List<JobPoolBidding>> getFilteredJobs(
            @Header("Authorization") String auth_token,
            @QueryMap Map<String, Object> params);

    /**
     * Fetches recent job bookings
     */
    @GET("driver-api/job-pool/Recent")
    Call<List<JobPoolBidding>> getRecentJobs(
            @Header("Authorization") String auth_token);

    /**
     * Fetches nearby bookings as per driver location
     */
    @GET("driver-api/job-pool/nearby")
    Call<List<JobPoolBidding>> getNearByJobs(
            @Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);

    /**
     * Fetch booking open to bid status
     */
    @GET("driver-api/job-pool/check-booking-available")
    Call<OpenToBid> getBookingAvailableToBid(
            @Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);

    /**
     * Fetch booking price for bidding
     */
    @POST("driver-api/price-bidding-booking")
    Call<BiddingPriceResponse> getBiddingPrice(
            @Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);
}
