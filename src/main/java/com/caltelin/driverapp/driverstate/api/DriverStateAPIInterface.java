/*
 * Retrofit declarations for the shift and payment endpoints. Each call sends the caller's token as
 * the Authorization header unchanged. Going online and setting a shift end return the shift
 * record, while going offline or on break return only a success flag. The payment list and the PDF
 * take their filters as a query map, and the PDF body is streamed rather than parsed.
 */
package com.caltelin.driverapp.driverstate.api;

import com.caltelin.driverapp.driverstate.models.DriverPayment;
import com.caltelin.driverapp.driverstate.models.DriverStateResponseAway;
import com.caltelin.driverapp.driverstate.models.DriverStateResponseOnline;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

/** The driver's shift: going online, on break or offline, the shift end, the payments. */
public interface DriverStateAPIInterface {

    @POST("driver-api/shift/online")
    Call<DriverStateResponseOnline> driverOnlineAPI(@Header("Authorization") String token);

    @POST("driver-api/shift/offline")
    Call<DriverStateResponseAway> driverOfflineAPI(@Header("Authorization") String token);

    @POST("driver-api/shift/on-break")
    Call<DriverStateResponseAway> driverOnBreakAPI(@Header("Authorization") String token);

    /**
     * Each map entry becomes a query parameter, using its value's string form.
     */
    @PUT("driver-api/shift/end-time")
    Call<DriverStateResponseOnline> addShiftEndTime(@Header("Authorization") String token, @QueryMap Map<String, Object> options);

    /**
     * Gson parses the body as a JSON array of payment statements.
     */
    @GET("driver-api/payments")
    Call<List<DriverPayment>> getDriverPayments(@Header("Authorization") String token, @QueryMap Map<String, Object> options);

    @Streaming
    @GET("api/DriverPayments/pdf")
    Call<ResponseBody> getDriverPaymentsPDF(@Header("Authorization") String token, @QueryMap Map<String, Object> options);
}
