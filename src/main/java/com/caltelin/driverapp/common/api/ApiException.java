/*
 * Turns a failed Retrofit response into an exception whose message is the server's own error text
 * when the error body is JSON, and a fixed generic message otherwise. getMessage and
 * getLocalizedMessage return the same text.
 */
package com.caltelin.driverapp.common.api;

import com.caltelin.driverapp.common.utils.StringUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class ApiException extends Exception {
    private String apiMessage = "";

    public ApiException(Response<?> response) {

        // try to parse error response body
        ResponseBody errorBody = response.errorBody();
        try {
            // string() consumes the OkHttp body, so it cannot be read again once this exception is
            // built; a null body throws here and is caught, which leaves the fallback message.
            String strError = errorBody.string();
            if (!StringUtils.isNullOrEmpty(strError)) {
                JSONObject jsonObject = new JSONObject(strError);
                // message wins when both keys exist; with neither key, apiMessage stays empty and
                // the fallback is used.
                if (jsonObject.has("message")) {
                    apiMessage = jsonObject.getString("message");
                } else if (jsonObject.has("error_description")) {
                    apiMessage = jsonObject.getString("error_description");
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public String getMessage() {

        if (StringUtils.isNullOrEmpty(apiMessage)) {
            return "Something went wrong!";
        }
        return apiMessage;
    }

    @Override
    public String getLocalizedMessage() {
        if (StringUtils.isNullOrEmpty(apiMessage)) {
            return "Something went wrong!";
        }
        return apiMessage;
    }
}
