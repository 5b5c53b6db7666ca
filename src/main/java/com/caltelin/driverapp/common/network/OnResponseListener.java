/*
 * Two-way result callback: a typed response on success, otherwise only an error message.
 */
package com.caltelin.driverapp.common.network;

public interface OnResponseListener<T> {

    void onSuccess(T response);

    void onFailure(String errorMessage);

}
