/*
 * Declares the driver's own account calls as Retrofit endpoints: each method returns an unstarted
 * Call that the caller runs with execute or enqueue. Every call sends the caller's token unchanged
 * as the Authorization header. Profile data, the password change and a new card travel in the
 * request body. Choosing a default card, deleting a card and choosing the current vehicle send
 * their values as query parameters instead. The models carry the server's JSON key names in their
 * Gson annotations.
 */
package com.caltelin.driverapp.profile.api;

import com.caltelin.driverapp.bookings.models.GenericBooleanResponse;
import com.caltelin.driverapp.profile.models.DriverProfile;
import com.caltelin.driverapp.profile.models.DriverVehicle;
import com.caltelin.driverapp.profile.models.PaymentCardsResponse;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

/** The driver's profile, payment cards and vehicle. */
public interface ProfileAPIInterface {

    @GET("driver-api/profile")
    Call<DriverProfile> getDriverProfile(@Header("Authorization") String token);

    /** The changed profile fields, as a map of their names to their values. */
    @PUT("driver-api/profile")
    Call<GenericBooleanResponse> updateDriverProfile(@Header("Authorization") String token, @Body Object fields);

    /**
     * The password change sits under api/Account rather than driver-api, and its answer is read as
     * a DriverProfile.
     */
    @PUT("api/Account/ChangePassword")
    Call<DriverProfile> changePassword(@Header("Authorization") String token, @Body JsonObject body);

    @GET("driver-api/payment-cards")
    Call<List<PaymentCardsResponse>> getPaymentCards(@Header("Authorization") String token);

    @POST("driver-api/payment-cards")
    Call<PaymentCardsResponse> addNewPaymentCard(@Header("Authorization") String token, @Body Map<String, Object> card);

    @PUT("driver-api/payment-cards/default")
    Call<GenericBooleanResponse> setCardAsDefault(@Header("Authorization") String token, @QueryMap Map<String, String> options);

    @DELETE("driver-api/payment-cards")
    Call<GenericBooleanResponse> deleteCard(@Header("Authorization") String token, @QueryMap Map<String, String> options);

    @GET("driver-api/vehicles")
    Call<List<DriverVehicle>> getVehicles(@Header("Authorization") String token);

    @PUT("driver-api/vehicles/set-current")
    Call<GenericBooleanResponse> setVehicle(@Header("Authorization") String token, @QueryMap Map<String, String> options);
}
