/*
 * Blocks the app behind an offline screen whose only way out is a Retry button that closes the
 * screen once a connection check passes.
 */
package com.caltelin.driverapp.common.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.excel.cab9.driversapp.R;

/** Says the device is offline; Retry goes back once the connection is there again. */
public class NoNetworkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_network);
        // Retry checks again on every tap; while still offline the screen stays open and only a
        // short toast is shown, so the driver can keep retrying.
        findViewById(R.id.btn_retry).setOnClickListener(v -> {
            if (FunctionUtils.isInternetConnected(this)) {
                finish();
            } else {
                Toast.makeText(this, R.string.it_seems_you_dont_have_an_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
