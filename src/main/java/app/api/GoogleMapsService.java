/*
 * Declares Retrofit coroutine calls to the Google Maps geocoding, place autocomplete and
 * directions web services. The API key is passed on every call as a query parameter.
 */
package app.api;

import com.caltelin.driver.data.models.GeoPlace;
import com.caltelin.driver.data.models.GoogleDirectionResult;
import com.caltelin.driver.data.models.Prediction;

import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface GoogleMapsService {

    // Geocoding, Places and Directions endpoints

    @GET("maps/api/geocode/json")
    Object getGeocode(
            @Query("place_id") String placeId,
            @Query("key") String apiKey,
            Continuation<? super GeoPlace.Response> continuation
    );

    /**
     * The sensor flag is a primitive boolean, so it is always sent as true or false. A null
     * components string is left out.
     */
    @GET("maps/api/place/autocomplete/json")
    Object getPlaceAutocomplete(
            @Query("input") String input,
            @Query("sensor") boolean sensor,
            @Query("components") String components,
            @Query("key") String apiKey,
            Continuation<? super Prediction.Response> continuation
    );

    /**
     * Origin and destination are sent exactly as the caller formats them, and the reply is decoded
     * as GoogleDirectionResult.
     */
    @GET("maps/api/directions/json?parameters")
    Object getDirections(
            @Query("origin") String origin,
            @Query("destination") String destination,
            @Query("key") String apiKey,
            Continuation<? super GoogleDirectionResult> continuation
    );
}
