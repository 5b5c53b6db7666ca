/*
 * Immutable set of four strings that describe this device for push registration; it is built once
 * and read through getters.
 */
package com.caltelin.driverapp.common.models;

/** This device's push token and description, as registered for the driver. */
public class DeviceTokenParams {

    private final String fcmToken;
    private final String deviceType;
    private final String deviceModel;
    private final String deviceName;

    /**
     * All four parameters are strings, so the compiler cannot catch them passed in the wrong
     * order; the token worker passes the token, then "Android", the model and the device, in that
     * order.
     */
    public DeviceTokenParams(String fcmToken, String deviceType, String deviceModel, String deviceName) {
        this.fcmToken = fcmToken;
        this.deviceType = deviceType;
        this.deviceModel = deviceModel;
        this.deviceName = deviceName;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
