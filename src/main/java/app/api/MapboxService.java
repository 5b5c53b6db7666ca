/*
 * Declares one Retrofit coroutine call to the Mapbox driving isochrone API. The coordinates string
 * fills the path segment. Either boxed contour value is left out of the query when null, while the
 * polygons flag is a primitive and is always sent.
 */
package app.api;

import com.caltelin.driver.data.models.MapboxResult;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface MapboxService {

    // Mapbox isochrone endpoint

    @GET("isochrone/v1/mapbox/driving/{coordinates}")
    Object getMapboxIsochrone(
            @Path("coordinates") String coordinates,
            @Query("contours_meters") Integer contourMeters,
            @Query("contours_minutes") Integer contourMinutes,
            @Query("polygons") boolean returnPolygons,
            @Query("access_token") String accessToken,
            Continuation<? super MapboxResult> continuation
    );
}
