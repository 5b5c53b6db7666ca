/*
 * Declares Retrofit coroutine calls about one booking's trip and paperwork: the start check, the
 * passenger signature upload and the payment PDF download, plus the list of expense types. The
 * start check takes primitive coordinates, so they are always sent. The PDF call is marked
 * streaming, so its body is read from the connection as it arrives instead of being buffered, and
 * the caller must consume and close it.
 */
package app.api;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import com.caltelin.driver.data.models.Booking;
import com.caltelin.driver.data.models.Expense;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface BookingService {

    // Booking status

    @GET("api/bookings/CheckDriverStart")
    Object checkDriverStart(
            @Query("BookingId") String bookingId,
            @Query("Latitude") double latitude,
            @Query("Longitude") double longitude,
            Continuation<? super Booking.Start> continuation
    );

    // Passenger signature

    @Multipart
    @POST("api/booking/passenger-signature")
    Object uploadPassengerSignature(
            @Query("bookingId") String bookingId,
            @Part MultipartBody.Part file,
            Continuation<? super Response<ResponseBody>> continuation
    );

    // Payment PDF

    @Streaming
    @GET("api/DriverPayments/pdf")
    Object getPaymentPdf(
            @Query("paymentId") String paymentId,
            Continuation<? super Response<ResponseBody>> continuation
    );

    /**
     * The result is decoded into a list, not wrapped in Response, so a non-2xx reply surfaces as
     * an exception.
     */
    @GET("api/Expense/types")
    Object getExpenseTypes(Continuation<? super List<Expense>> continuation);
}
