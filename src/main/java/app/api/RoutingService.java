/*
 * Declares Retrofit coroutine calls for a route between two points and an isochrone around one
 * point. In getRoute both point arguments share one query name, so Retrofit appends two point
 * parameters, start before end. Any null string argument is dropped.
 */
package app.api;

import com.caltelin.driver.data.models.Cab9DirectionResult;
import com.caltelin.driver.data.models.PolygonResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface RoutingService {

    // Routing endpoints

    @GET("route")
    Object getRoute(
            @Query("point") String startPoint,
            @Query("point") String endPoint,
            @Query("type") String format,
            @Query("key") String apiKey,
            @Query("vehicle") String vehicle,
            @Query("weighting") String weighting,
            @Query("elevation") String elevation,
            Continuation<? super Cab9DirectionResult> continuation
    );

    /**
     * Distance and time limits are boxed, so either can be null and omitted. Buckets and
     * reverseFlow are primitives and are always sent.
     */
    @GET("isochrone")
    Object getIsochrone(
            @Query("point") String center,
            @Query("distance_limit") Integer distanceLimit,
            @Query("time_limit") Integer timeLimit,
            @Query("buckets") int buckets,
            @Query("profile") String profile,
            @Query("reverse_flow") boolean reverseFlow,
            Continuation<? super PolygonResult> continuation
    );
}
