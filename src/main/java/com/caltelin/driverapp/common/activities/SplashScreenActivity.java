package com.caltelin.driverapp.common.activities;

import android.content.Intent;
import android.os.Bundle;

import com.caltelin.driver.ui.login.LoginActivity;

/**
 * Where a tapped notification opens the app: on to the sign-in screen, which reads the stored
 * session and goes on to home when the driver is signed in.
 */
public class SplashScreenActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
