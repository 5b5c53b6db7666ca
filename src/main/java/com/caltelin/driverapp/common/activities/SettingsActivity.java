/*
 * Menu screen with a back arrow and two entries, each of which starts another screen on top of
 * this one.
 */
package com.caltelin.driverapp.common.activities;

import android.content.Intent;
import android.os.Bundle;

import com.caltelin.driverapp.profile.activities.VehicleSettingsActivity;
import com.excel.cab9.driversapp.R;

/** The settings page of the account menu: the driver's vehicle and the app's diagnostics. */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Back only closes this screen, which returns to whatever started it.
        findViewById(R.id.img_back).setOnClickListener(view -> finish());
        findViewById(R.id.txt_vehicle).setOnClickListener(view -> {
            // The analytics event is logged before the vehicle screen starts; the diagnostics
            // entry below logs nothing.
            getCab9Analytics().logSettingsMenuSelectedEvent("Vehicle");
            startActivity(new Intent(this, VehicleSettingsActivity.class));
        });
        findViewById(R.id.txt_diagnostics).setOnClickListener(view ->
                startActivity(new Intent(this, AppDiagnosticActivity.class)));
    }
}
