/*
 * Contract of the shared server calls. Every method returns void, so it only starts a request, and
 * the outcome must reach the caller some other way, such as the callbacks a screen implements.
 */
package com.caltelin.driverapp.common.contract;

import com.caltelin.driverapp.common.models.DeviceTokenParams;

import java.util.Map;

/** The shared server calls of the older screens: driver state, push device, place lookup. */
public interface CommonAPIContract {

    void getInitialState(String token);

    void updateDeviceToken(DeviceTokenParams deviceTokenParams, String token);

    void removeDeviceToken(String deviceToken, String token);

    void getGoogleAddressPredictions(Map<String, String> queryParams, String googleAPIKey);

    void getLatLongFormPlaceId(String placeId, String googleApiKey);
}
