/*
 * Declares the driver-side Retrofit coroutine calls for profile, device registration, shift and
 * dispatch settings, offers, bookings and expenses, job-pool bidding, payments and map data. A
 * call that decodes into a model throws on a non-2xx reply, while one returning
 * Response<ResponseBody> hands back the status and raw body. Some calls take an explicit
 * Authorization value; a null value drops that header. Several offer and payment calls take a
 * caller-built @Url instead of a fixed path.
 */
package app.api;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import com.caltelin.driver.data.models.AppConfig;
import com.caltelin.driver.data.models.Booking;
import com.caltelin.driver.data.models.CreateLanraTroBookingRequest;
import com.caltelin.driver.data.models.DeviceDetail;
import com.caltelin.driver.data.models.Driver;
import com.caltelin.driver.data.models.Expense;
import com.caltelin.driver.data.models.LanraTroConfig;
import com.caltelin.driver.data.models.GenericResponse;
import com.caltelin.driver.data.models.HeatMapLatLng;
import com.caltelin.driver.data.models.InstalledDeviceDetail;
import com.caltelin.driver.data.models.JobPoolBid;
import com.caltelin.driver.data.models.MobileState;
import com.caltelin.driver.data.models.Payment;
import com.caltelin.driver.data.models.RegisterDeviceParam;
import com.caltelin.driver.data.models.Shift;
import com.caltelin.driver.data.models.UpdateSumUpPaymentRequest;
import com.caltelin.driver.data.models.Vehicle;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Map;

public interface DriverService {

    // Driver profile endpoints

    @GET("v1.1/driver-api/profile")
    Object getDriverProfile(
            @Header("Authorization") String auth,
            Continuation<? super Driver> continuation
    );

    /**
     * The UpdateProfile object is sent as the PUT body through the configured converter, and the
     * reply is decoded as GenericResponse.
     */
    @PUT("v1.1/driver-api/profile")
    Object updateProfile(
            @Body Driver.UpdateProfile updateProfile,
            Continuation<? super GenericResponse> continuation
    );

    // Device endpoints

    @GET("v1.1/driver-api/state")
    Object getMobileStateByVersion(
            @Query("versionNumber") String versionCode,
            Continuation<? super Response<ResponseBody>> continuation
    );

    /**
     * This hits the same path as getMobileStateByVersion, but takes the Authorization value
     * explicitly and decodes the reply into MobileState. A non-2xx status therefore throws instead
     * of coming back as a raw Response.
     */
    @GET("v1.1/driver-api/state")
    Object getMobileState(
            @Header("Authorization") String auth,
            @Query("versionNumber") String versionCode,
            Continuation<? super MobileState> continuation
    );

    /**
     * The Firebase installation id travels in the query string. A null id leaves the parameter out
     * entirely.
     */
    @GET("v2.0/driver-api/check-install")
    Object getInstalledDeviceDetail(
            @Header("Authorization") String auth,
            @Query("firebaseInstallationId") String firebaseInstallationId,
            Continuation<? super InstalledDeviceDetail> continuation
    );

    /**
     * This is a POST with no body, so Retrofit sends an empty one. The header and the query
     * parameter carry everything the server receives.
     */
    @POST("v2.0/driver-api/register-install")
    Object registerInstall(
            @Header("Authorization") String auth,
            @Query("firebaseInstallationId") String firebaseInstallationId,
            Continuation<? super GenericResponse> continuation
    );

    /**
     * Retrofit binds parameters by annotation, not position, so putting the body before the header
     * changes nothing on the wire.
     */
    @POST("v1.1/driver-api/add-device")
    Object registerDevice(
            @Body RegisterDeviceParam registerDevice,
            @Header("Authorization") String auth,
            Continuation<? super DeviceDetail> continuation
    );

    /**
     * The device token is sent as a query parameter. The raw Response reports the status without
     * throwing.
     */
    @DELETE("v1.1/driver-api/device")
    Object deleteDevice(
            @Query("DeviceToken") String deviceToken,
            Continuation<? super Response<ResponseBody>> continuation
    );

    // Vehicle and shift endpoints

    @PUT("v1.1/driver-api/vehicles/set-current")
    Object setCurrentVehicle(
            @Query("vehicleId") String vehicleId,
            Continuation<? super GenericResponse> continuation
    );

    /**
     * The dispatch limits are boxed so a caller can pass null, which Retrofit omits. For example,
     * ("T", null, 2.5f) produces shiftEndTime=T&maximumDispatchDistance=2.5.
     */
    @POST("v1.1/driver-api/shift/online")
    Object setShiftOnline(
            @Query("shiftEndTime") String shiftEndTime,
            @Query("maximumDispatchTime") Integer maximumDispatchTime,
            @Query("maximumDispatchDistance") Float maximumDispatchDistance,
            Continuation<? super Shift> continuation
    );

    /**
     * This is a bodyless PUT; Retrofit supplies an empty request body because PUT requires one.
     */
    @PUT("v2.0/driver-api/shift/reset-dispatch-settings")
    Object resetDispatchSettings(Continuation<? super GenericResponse> continuation);

    @POST("v2.0/driver-api/offer/notification")
    Object postOfferNotification(Continuation<? super Response<ResponseBody>> continuation);

    // Offer endpoints

    @GET("v2.0/driver-api/offer/reject-reasons")
    Object getRejectReasons(Continuation<? super Response<ResponseBody>> continuation);

    @POST
    Object postOfferAction(
            @Url String url,
            Continuation<? super GenericResponse> continuation
    );

    /**
     * The caller's url is resolved as in postOfferAction, and offerId and rejectReasonId are
     * appended as query parameters. A null reasonId is omitted.
     */
    @PUT
    Object rejectOffer(
            @Url String url,
            @Query("offerId") String offerId,
            @Query("rejectReasonId") String reasonId,
            Continuation<? super GenericResponse> continuation
    );

    /**
     * Despite its name this sends a PUT. The booking id is appended to the caller's address, so
     * url "x" with id "7" requests x?bookingId=7.
     */
    @PUT
    Object patchBookingStatus(
            @Url String url,
            @Query("bookingId") String bookingId,
            Continuation<? super GenericResponse> continuation
    );

    // Booking endpoints

    @GET("v1.1/driver-api/booking/historic-bookings")
    Object getHistoricBookings(
            @QueryMap Map<String, String> filters,
            Continuation<? super List<Booking>> continuation
    );

    @GET("v1.1/driver-api/booking/upcoming-bookings")
    Object getUpcomingBookings(Continuation<? super List<Booking>> continuation);

    /**
     * The reply is decoded as a single Booking, while the historic and upcoming calls return lists
     * of the same model.
     */
    @GET("v1.1/driver-api/booking/details")
    Object getBookingDetails(
            @Query("bookingId") String bookingId,
            Continuation<? super Booking> continuation
    );

    @POST("v1.1/driver-api/booking/acknowledge")
    Object acknowledgeBooking(
            @Query("bookingId") String bookingId,
            Continuation<? super GenericResponse> continuation
    );

    @GET("v1.1/driver-api/booking/expenses")
    Object getBookingExpenses(
            @Query("bookingId") String bookingId,
            Continuation<? super List<Expense>> continuation
    );

    /**
     * Expense serves both as the item type of getBookingExpenses and as this request body. The
     * booking id stays in the query string.
     */
    @POST("v1.1/driver-api/booking/add-expense")
    Object addBookingExpense(
            @Query("bookingId") String bookingId,
            @Body Expense request,
            Continuation<? super GenericResponse> continuation
    );

    /**
     * The reply type is a nested class of the request model and is unrelated to Retrofit's
     * Response.
     */
    @POST("v1.1/driver-api/lanratro/booking")
    Object createLanraTroBooking(
            @Body CreateLanraTroBookingRequest request,
            Continuation<? super CreateLanraTroBookingRequest.Response> continuation
    );

    @GET("v2.0/driver-api/lanratro-config")
    Object getLanraTroConfig(Continuation<? super LanraTroConfig> continuation);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment the base URL has. The minutes filter is a primitive and is always sent.
     */
    @GET("/v1.4/driver-api/heatmap/booking-stop-details")
    Object getHeatMapBookingStops(
            @Query("minsFilter") int minsFilter,
            Continuation<? super List<HeatMapLatLng>> continuation
    );

    /**
     * The reply is decoded as the nested JobPoolBid.Status type rather than a full bid.
     */
    @GET("v1.1/driver-api/job-pool/check-booking-available")
    Object checkBookingAvailable(
            @Query("bookingId") String bookingId,
            Continuation<? super JobPoolBid.Status> continuation
    );

    // Payment endpoints

    @GET("v1.1/driver-api/payments")
    Object getPayments(
            @Query("from") String from,
            @Query("to") String to,
            Continuation<? super List<Payment>> continuation
    );

    /**
     * As with the offer calls, the caller supplies the address. The request object is sent as the
     * JSON body, and the raw response is returned unparsed.
     */
    @POST
    Object updateSumUpPayment(
            @Url String url,
            @Body UpdateSumUpPaymentRequest request,
            Continuation<? super Response<ResponseBody>> continuation
    );

    @GET("v2.0/driver-api/app-settings")
    Object getAppConfig(Continuation<? super AppConfig> continuation);

    // Vehicle endpoints

    @GET("v1.1/driver-api/vehicles")
    Object getVehicles(Continuation<? super List<Vehicle>> continuation);

    // Job Pool endpoints

    @GET("v1.1/driver-api/job-pool/Recent")
    Object getRecentJobPool(
            @Query("records") int records,
            @Query("pageNumber") int pageNumber,
            Continuation<? super List<JobPoolBid>> continuation
    );

    /**
     * The boxed coordinates are left out of the query when null. The records and pageNumber values
     * are primitives and are always sent.
     */
    @GET("v1.1/driver-api/job-pool/nearby")
    Object getNearbyJobPool(
            @Query("latitude") Double lat,
            @Query("longitude") Double lng,
            @Query("records") int records,
            @Query("pageNumber") int pageNumber,
            Continuation<? super List<JobPoolBid>> continuation
    );

    /**
     * This call, getArchivedJobPool and getBidOfferedJobPool take the same four query parameters
     * and differ only in path. Null date strings are omitted, while paging is always present.
     */
    @GET("v1.1/driver-api/job-pool/all")
    Object getAllJobPool(
            @Query("startDate") String startDate,
            @Query("endDate") String endDate,
            @Query("records") int records,
            @Query("pageNumber") int pageNumber,
            Continuation<? super List<JobPoolBid>> continuation
    );

    @GET("v1.1/driver-api/job-pool/archived-bookings")
    Object getArchivedJobPool(
            @Query("startDate") String startDate,
            @Query("endDate") String endDate,
            @Query("records") int records,
            @Query("pageNumber") int pageNumber,
            Continuation<? super List<JobPoolBid>> continuation
    );

    @GET("v1.1/driver-api/job-pool/bid-offered")
    Object getBidOfferedJobPool(
            @Query("startDate") String startDate,
            @Query("endDate") String endDate,
            @Query("records") int records,
            @Query("pageNumber") int pageNumber,
            Continuation<? super List<JobPoolBid>> continuation
    );

    /**
     * The bid is converted with Double.toString, so 12.5 is sent as amount=12.5, but 10000000.0 is
     * sent as amount=1.0E7.
     */
    @POST("v1.1/driver-api/job-pool/offer")
    Object bidOnJobPool(
            @Query("bookingId") String bookingId,
            @Query("amount") Double bidPrice,
            Continuation<? super GenericResponse> continuation
    );

    @POST("v1.1/driver-api/job-pool/archive")
    Object archiveJobPoolBooking(
            @Query("bookingId") String bookingId,
            Continuation<? super GenericResponse> continuation
    );

    /**
     * This is a bodyless POST whose reply is decoded as JobPoolBid.DriverCommission.
     */
    @POST("v1.1/driver-api/price-bidding-booking")
    Object getPriceBiddingCommission(
            @Query("bookingId") String bookingId,
            Continuation<? super JobPoolBid.DriverCommission> continuation
    );

    /**
     * Unlike the heat map call, this path has no leading slash, so it resolves under the base
     * URL's path. Null coordinates are omitted, and the reply stays raw.
     */
    @GET("v1.4/driver-api/plot")
    Object getPlot(
            @Query("Latitude") Double latitude,
            @Query("Longitude") Double longitude,
            Continuation<? super Response<ResponseBody>> continuation
    );
}
