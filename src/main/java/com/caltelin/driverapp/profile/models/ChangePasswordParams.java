/*
 * A plain holder that a caller fills through its setters and passes whole to the contract's
 * changePassword, which is why the access token travels inside it rather than as a separate
 * argument. It has no Gson names and makes no checks: the repeated new password is kept beside the
 * new one, and any comparison of the two is left to whoever reads them. Unset fields stay null.
 */
package com.caltelin.driverapp.profile.models;

/** A password change of the signed-in driver. */
public class ChangePasswordParams {

    private String accessToken;
    private String driverId;
    private String userName;
    private String currentPassword;
    private String newPassword;
    private String newPasswordRepeat;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCurrentPassword() {
        return currentPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getNewPasswordRepeat() {
        return newPasswordRepeat;
    }

    public void setNewPasswordRepeat(String newPasswordRepeat) {
        this.newPasswordRepeat = newPasswordRepeat;
    }
}
