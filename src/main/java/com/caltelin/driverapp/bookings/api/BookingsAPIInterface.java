/*
 * Declares the Retrofit endpoints the driver app uses for booking work: listing upcoming and past
 * bookings, fetching details, moving a booking through its status steps, handling offers,
 * uploading signatures, and managing expenses, stops and LanraTro bookings. Each method returns an
 * unexecuted Retrofit Call, and no request is sent until the caller enqueues or executes it. Every
 * method sends its token argument as the Authorization header. Most pass their arguments in a
 * query map, so callers must build the map with the exact parameter names the server expects.
 */
package com.caltelin.driverapp.bookings.api;

import com.caltelin.driverapp.bookings.models.Address;
import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.caltelin.driverapp.bookings.models.BookingExpenses;
import com.caltelin.driverapp.bookings.models.BookingsResponse;
import com.caltelin.driverapp.bookings.models.ExpenseTypes;
import com.caltelin.driverapp.bookings.models.LanraTroBookingComplete;
import com.caltelin.driverapp.bookings.models.GenericBooleanResponse;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BookingsAPIInterface {


    /**
     * The path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * in the base URL, unlike the relative paths used by the other methods. The reply is a raw
     * Gson JsonObject rather than a model class.
     */
    @GET("/api/bookings/CheckDriverStart")
    Call<JsonObject> canDriverStart(
            @Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);

    /**
     * This method has no query map, so the token is the only argument the server receives.
     */
    @GET("driver-api/booking/upcoming-bookings")
    Call<List<BookingsResponse>> getUpcomingBookings(@Header("Authorization") String auth_token);

    @GET("driver-api/booking/historic-bookings")
    Call<List<BookingsResponse>> getHistoryBookings(@Header("Authorization") String auth_token,
                                                    @QueryMap Map<String, Object> params);

    @GET("driver-api/booking/details")
    Call<BookingDetails> getBookingDetails(@Header("Authorization") String auth_token,
                                           @QueryMap Map<String, Object> params);

    /**
     * This PUT replies with a full BookingDetails rather than a boolean flag.
     */
    @PUT("driver-api/booking/update-waiting-time")
    Call<BookingDetails> updateWaitingTime(@Header("Authorization") String auth_token,
                                           @QueryMap Map<String, Object> params);

    @POST("driver-api/booking/acknowledge")
    Call<GenericBooleanResponse> sendDriverAcknowledgment(
            @Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);

    /**
     * The arrived, on-route and in-progress calls below differ only in their paths. Each takes its
     * arguments in the query map and replies with raw JSON.
     */
    @PUT("driver-api/booking/status/arrived")
    Call<JsonObject> updateBookingArrived(@Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);

    @PUT("driver-api/booking/status/onroute")
    Call<JsonObject> updateBookingOnRoute(@Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);

    @PUT("driver-api/booking/status/inprogress")
    Call<JsonObject> updateBookingInProgress(@Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);

    @PUT("driver-api/booking/next-stop")
    Call<JsonObject> updateBookingNextStop(@Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);

    /**
     * This method and completeAsDirectedBooking send a PUT to the same path. They differ only in
     * the query map the caller builds.
     */
    @PUT("driver-api/booking/status/complete")
    Call<JsonObject> updateBookingComplete(@Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);

    @PUT("driver-api/booking/status/complete")
    Call<JsonObject> completeAsDirectedBooking(@Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);

    /**
     * Hand-back and COA are POSTs that reply with GenericBooleanResponse, unlike the status PUTs,
     * which reply with raw JSON.
     */
    @POST("driver-api/booking/status/handback")
    Call<GenericBooleanResponse> handBackBooking(
            @Header("Authorization") String auth_token,
            @QueryMap Map<String, Object> params);

    @POST("driver-api/booking/status/COA")
    Call<GenericBooleanResponse> cancelBookingOnCOA(@Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);

    /**
     * This is a multipart POST. The signature travels as the single file part, while the booking
     * fields stay in the query string. The path uses the api/ prefix rather than driver-api/.
     */
    @Multipart
    @POST("api/booking/passenger-signature")
    Call<ResponseBody> uploadSignature(
            @Header("Authorization") String token, @QueryMap Map<String, Object> params,
            @Part MultipartBody.Part body);

    @GET("driver-api/booking-drop-addresses")
    Call<List<Address>> getSavedAddresses(@Header("Authorization") String token,
                                          @Query("passengerId") String passengerId,
                                          @Query("clientId") String clientId);

    @PUT("driver-api/booking/rate-passenger")
    Call<JsonObject> ratePassenger(@Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);

    /**
     * Arguments go both in the query string and in a body that the configured Retrofit converter
     * serialises from the map.
     */
    @POST("driver-api/booking/add-expense")
    Call<GenericBooleanResponse> addBookingExpenses(@Header("Authorization") String auth_token,
                                                    @QueryMap Map<String, Object> params, @Body Map<String, Object> body);

    @GET("driver-api/booking/expenses")
    Call<List<BookingExpenses>> getBookingExpenses(@Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);

    /**
     * This call uses the api/ prefix and takes no query map, so the token is its only argument.
     */
    @GET("api/Expense/types")
    Call<List<ExpenseTypes>> getExpenseTypes(@Header("Authorization") String auth_token);

    @POST("driver-api/passenger-connect")
    Call<JsonObject> requestCallback(
            @Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);

    /**
     * Accept, reject and read are three separate PUT paths with the same signature and a
     * boolean-style reply.
     */
    @PUT("driver-api/booking-offer/accept")
    Call<GenericBooleanResponse> bookingOfferAccept(
            @Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);

    @PUT("driver-api/booking-offer/reject")
    Call<GenericBooleanResponse> bookingOfferReject(
            @Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);

    @PUT("driver-api/booking-offer/read")
    Call<GenericBooleanResponse> bookingOfferRead(
            @Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);

    @PUT("driver-api/lanratro/update-booking")
    Call<JsonObject> updateLanraTroBookingCost(
            @Header("Authorization") String auth_token, @QueryMap Map<String, Object> params);

    /**
     * The fields travel only in the request body, even though the parameter is named params.
     */
    @POST("driver-api/lanratro/booking")
    Call<JsonObject> createLanraTroBooking(
            @Header("Authorization") String auth_token, @Body Map<String, Object> params);

    /**
     * This is the only LanraTro call with a typed reply, and it sends a query map and a body
     * together.
     */
    @POST("driver-api/lanratro/complete-booking")
    Call<LanraTroBookingComplete> completeLanraTroBooking(
            @Header("Authorization") String auth_token, @QueryMap Map<String, Object> params,
            @Body Map<String, Object> postParams);

    /**
     * The body is a raw Map, so the converter serialises whatever keys the caller puts in it.
     * Adding a stop uses POST, while editing a stop uses PUT on its own path.
     */
    @POST("driver-api/booking/add-stop")
    Call<JsonObject> addStop(@Header("Authorization") String auth_token, @Body Map params);

    @PUT("driver-api/booking/edit-stop")
    Call<JsonObject> amendStop(@Header("Authorization") String auth_token, @Body Map params);
}
