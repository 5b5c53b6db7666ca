/*
 * Declares two Retrofit POSTs that send the same UpdateSumUpPaymentRequest body, one to the
 * success path and one to the failure path, with the caller's Authorization value as given. The
 * answer is kept as a raw ResponseBody for the caller to read and close.
 */
package com.caltelin.driverapp.sumup;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** Reports a card payment's outcome for a booking to the server. */
public interface Cab9SumUpAPI {
    @POST("v1.4/tp-api/incar-payments/sumup/success")
    Call<ResponseBody> updateSumUpPaymentSuccess(@Header("Authorization") String authorization, @Body UpdateSumUpPaymentRequest request);

    @POST("v1.4/tp-api/incar-payments/sumup/failure")
    Call<ResponseBody> updateSumUpPaymentFailed(@Header("Authorization") String authorization, @Body UpdateSumUpPaymentRequest request);
}
