/*
 * Lists the profile pages' network operations as void calls, so no result comes back as a return
 * value and outcomes must reach the page by another route. Every call except changePassword takes
 * the access token directly, while the password change carries its token inside
 * ChangePasswordParams.
 */
package com.caltelin.driverapp.profile.contract;

import com.caltelin.driverapp.profile.models.ChangePasswordParams;
import com.caltelin.driverapp.profile.models.PaymentCardParams;

/** The profile pages' server calls. */
public interface ProfileAPIContract {

    void getDriverProfile(String accessToken);

    void updateMobileAndEmail(String accessToken, String mobileNumber, String emailId, String type);

    void changePassword(ChangePasswordParams params);

    void addNewPaymentCard(String accessToken, PaymentCardParams params);

    void getPaymentCards(String accessToken);

    void makeCardAsDefault(String accessToken, String cardId);

    void deletePaymentCard(String accessToken, String cardId);

    void getDriverVehicles(String accessToken);

    void updateDriverVehicle(String accessToken, String vehicleId);
}
