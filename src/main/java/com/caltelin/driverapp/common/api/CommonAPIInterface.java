/*
 * Declares Retrofit calls for two kinds of endpoint. The Google Maps geocoding and place
 * autocomplete calls take their API key as the key query parameter, and the driver-api calls take
 * the token as the Authorization header. Each method returns a Retrofit Call, so nothing is sent
 * until the caller executes or enqueues it. The relative paths resolve against the base URL the
 * interface is built with.
 */
package com.caltelin.driverapp.common.api;

import com.caltelin.driverapp.common.models.AddDeviceTokenResponse;
import com.caltelin.driverapp.common.models.MobileState;
import com.caltelin.driverapp.common.models.locationparsing.GoogleAddressPredictions;
import com.caltelin.driverapp.common.models.placesId.GooglePlacesGeocoding;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CommonAPIInterface {
    @GET("maps/api/geocode/json")
    Call<GooglePlacesGeocoding> getLatLongFromPlaceId(@QueryMap Map<String, String> params, @Query("key") String apikey);

    @GET("driver-api/state")
    Call<MobileState> getInitialState(@Header("Authorization") String token, @QueryMap Map<String, Object> params);

    @POST("driver-api/emergency")
    Call<ResponseBody> notifyEmergency(@Header("Authorization") String token);

    @GET("maps/api/place/autocomplete/json")
    Call<GoogleAddressPredictions> getGoogleAddressPredictions(@QueryMap Map<String, String> params, @Query("key") String apiKey);

    /**
     * This DELETE sends the token parameters as query strings, while updateFCMToken below sends
     * its map as the request body.
     */
    @DELETE("driver-api/device")
    Call<ResponseBody> removeFCMToken(@Header("Authorization") String token, @QueryMap Map<String, Object> fcmtokenParams);

    @POST("driver-api/add-device")
    Call<AddDeviceTokenResponse> updateFCMToken(@Header("Authorization") String token, @Body Map<String, Object> fcmtokenParams);
}
