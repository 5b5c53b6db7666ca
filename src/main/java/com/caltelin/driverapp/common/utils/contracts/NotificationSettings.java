/*
 * A contract with no input that opens the system notification settings for this app. As with the
 * other settings contracts, the result only marks the user's return, and the caller has to read
 * the notification state again on its own.
 */
package com.caltelin.driverapp.common.utils.contracts;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Opens this app's notification settings; the result only tells that the driver came back. */
public class NotificationSettings extends ActivityResultContract<Void, Boolean> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Void input) {
        // The package-name extra picks this app's page instead of the general notification
        // settings.
        return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
    }

    @Override
    public Boolean parseResult(int resultCode, @Nullable Intent intent) {
        return true;
    }
}
