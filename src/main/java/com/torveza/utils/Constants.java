/*
 * Static string constants holding a tenant identifier, base addresses for login, the REST API,
 * sockets, the web dashboard and chat, and the terms, privacy and about pages.
 */
package com.torveza.utils;

public class Constants {

    public static final String TENANT_ID = "YOUR_TENANT_ID";
    public static final String BASE_URL_LOGIN = "https://login.fleetapp.example";
    /**
     * Only this base address ends with a slash, so relative paths joined onto it must not begin
     * with one.
     */
    public static final String BASE_URL_API = "https://api.fleetapp.example/v1.1/";
    public static final String BASE_URL_SOCKET = "https://api.fleetapp.example";
    public static final String BASE_URL_DASHBOARD = "https://chat.fleetapp.example/driver-dashboard/index.html";
    public static final String BASE_URL_CHAT = "https://chat.fleetapp.example/driver/index.html";
    public static final String TERMS_CONDITIONS_URL = "https://coachline.example/terms";
    public static final String PRIVACY_POLICY_URL = "https://coachline.example/privacy-policy";
    public static final String ABOUT_URL = "https://coachline.example/";
}
