/*
 * Entry screen that routes by the stored sign-in flag. Signed-out drivers go straight to sign-in.
 * For signed-in drivers it asks CommonPresenter for the driver's state, and the presenter calls
 * back into this screen. Either state callback opens the main screen and closes this one, so this
 * screen shows nothing of its own and lives only until one callback arrives.
 */
package com.caltelin.driverapp.common.activities;

import android.content.Intent;
import android.os.Bundle;

import com.caltelin.driver.settings.SessionManager;
import com.caltelin.driver.ui.login.LoginActivity;
import com.caltelin.driverapp.common.models.MobileState;
import com.caltelin.driverapp.common.models.locationparsing.GoogleAddressPredictions;
import com.caltelin.driverapp.common.models.placesId.GooglePlacesGeocoding;
import com.caltelin.driverapp.common.presenter.CommonPresenter;

import retrofit2.Response;

/**
 * Where a tapped notification opens the app: a signed-in driver's state is loaded, then the main
 * screen opens; otherwise the sign-in screen does.
 */
public class SplashScreenActivity extends BaseActivity implements CommonPresenter.viewInteract {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag counts as signed out.
        boolean signedIn = SessionManager.getInstance(this).getPreferences()
                .getBoolean(SessionManager.KEY_IS_LOGGED_IN, false);
        if (signedIn) {
            // The presenter gets this screen as its callback target; no screen opens until one of
            // the state callbacks below runs.
            new CommonPresenter(this, this, getApplicationInstance()).getInitialState(getApplicationInstance().getAccessToken());
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /** The main screen opens with the loaded state, or without one, when it could not be had. */
    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onSuccessInitialState(Response<MobileState> response) {
        openMain();
    }

    @Override
    public void onFailureInitialState() {
        openMain();
    }

    @Override
    public void onSuccessGooglePredictions(GoogleAddressPredictions googleAddressPredictions) {
    }

    @Override
    public void onSuccessGoogleGeoCoding(GooglePlacesGeocoding googlePlacesGeocoding) {
    }

    @Override
    public void onGooglePredictionsFailure(String type) {
    }
}
