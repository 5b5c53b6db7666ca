/*
 * Fetches zonal overviews around an optional position, and heatmap data for a chosen interval,
 * through RxNodeAPI. Each Single is returned without further processing.
 */
package com.caltelin.driverapp.repos;

import com.caltelin.driverapp.common.api.RxNodeAPI;
import com.caltelin.driverapp.common.models.HeatMapData;
import com.caltelin.driverapp.common.models.ZonalOverview;
import com.caltelin.driverapp.common.utils.heatmap.HeatmapInterval;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class HomeRepository {

    private final RxNodeAPI mNodeService;

    public HomeRepository(RxNodeAPI nodeServiceAPI) {
        mNodeService = nodeServiceAPI;
    }

    /**
     * A null location is allowed; both coordinates are then sent as null instead of dereferencing
     * the LatLng.
     */
    public Single<List<ZonalOverview>> getZonalOverview(final LatLng location) {
        if (location != null) {
            return mNodeService.getZonalOverview(location.latitude, location.longitude);
        } else {
            return mNodeService.getZonalOverview(null, null);
        }
    }

    /**
     * Only the interval's minutes value is sent, and heatmapInterval must not be null.
     */
    public Single<List<HeatMapData>> getHeatmapData(HeatmapInterval heatmapInterval) {
        return mNodeService.getHeatMapData(heatmapInterval.minutes);
    }

}
