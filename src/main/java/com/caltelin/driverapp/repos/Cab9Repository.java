/*
 * Fetches the LanraTroConfig and the rejection reasons through RxNodeAPI, returning each Single
 * exactly as the service produces it.
 */
package com.caltelin.driverapp.repos;

import com.caltelin.driverapp.common.api.RxNodeAPI;
import com.caltelin.driverapp.common.models.lanratro.LanraTroConfig;

import io.reactivex.rxjava3.core.Single;

import okhttp3.ResponseBody;

public class Cab9Repository {

    private final RxNodeAPI mNodeService;

    public Cab9Repository(RxNodeAPI nodeService) {
        mNodeService = nodeService;
    }

    public Single<LanraTroConfig> getLanraTroConfig() {
        return mNodeService.getLanraTroConfig();
    }

    /**
     * Returns the raw response body, so callers must read and parse it themselves.
     */
    public Single<ResponseBody> getRejectionReason() {
        return mNodeService.getRejectionReasons();
    }

}
