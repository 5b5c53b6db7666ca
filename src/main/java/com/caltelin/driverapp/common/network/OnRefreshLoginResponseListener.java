/*
 * Receives AsyncRefreshAccessTokenTask's result on the main thread; null means the refresh failed.
 */
package com.caltelin.driverapp.common.network;

import com.caltelin.driverapp.auth.models.LoginResponse;

public interface OnRefreshLoginResponseListener {

    void onRefreshLoginResponse(LoginResponse response);

}
