/*
 * Both intents start a screen from a context that may not be an activity, which is why each
 * carries FLAG_ACTIVITY_NEW_TASK.
 */
package com.caltelin.driverapp.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.caltelin.driverapp.common.activities.MainActivity;
import com.caltelin.driverapp.common.activities.SplashScreenActivity;

/** The intents that bring the app back to the front from outside a screen (the floating app icon). */
public final class IntentFactory {
    private IntentFactory() {
    }

    /** The running main screen, brought to the front with [extras]. */
    public static Intent createRelaunchMainIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (extras != null) intent.putExtras(extras);
        return intent;
    }

    /** The app started again from its splash screen. */
    public static Intent createNewSplashIntent(Context context) {
        return new Intent(context, SplashScreenActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
