/*
 * Wraps one SharedPreferences file, named by SessionManager.PREFERENCES, in a singleton with
 * getters and setters for strings, booleans and a few counts. Writes use apply, so they reach
 * memory at once and disk in the background.
 */
package com.caltelin.driverapp.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltelin.driver.settings.SessionManager;

/**
 * The older screens' view of the stored settings and session. It shares the session's
 * preferences, so a driver signed in on one generation's screens is signed in on the other's.
 */
public class SharedPreferencesRepository {

    /**
     * Only the first getInstance call's context is used; later calls ignore theirs, so use must be
     * called to switch contexts.
     */
    private static volatile SharedPreferencesRepository INSTANCE;
    private SharedPreferences mPreferences;

    private SharedPreferencesRepository(Context context) {
        use(context);
    }

    public static synchronized SharedPreferencesRepository getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SharedPreferencesRepository(context);
        }
        return INSTANCE;
    }

    /** Reads and writes the session preferences of [context]'s app (the app object's, once it starts). */
    public synchronized void use(Context context) {
        // getApplicationContext keeps the singleton from holding on to an activity; MODE_PRIVATE
        // limits the file to this app.
        mPreferences = context.getApplicationContext()
                .getSharedPreferences(SessionManager.PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when there is none. */
    public String getStringValue(String key) {
        // A missing key and a stored empty string both read as "".
        return mPreferences.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        // A missing key reads as false.
        return mPreferences.getBoolean(key, false);
    }

    public void setBooleanValue(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void setUpcomingBookingCount(int count) {
        // The key names are fixed strings here, so other readers must use the same ones.
        mPreferences.edit().putInt("upcoming_booking_count", count).apply();
    }

    public void setJobPoolBookingCount(int count) {
        mPreferences.edit().putInt("job_pool_booking_count", count).apply();
    }

    public void setUnseenChatCount(int count) {
        mPreferences.edit().putInt("unseen_chat_count", count).apply();
    }

    public boolean isOverlayPermissionDenied() {
        // False until something stores true under this key.
        return mPreferences.getBoolean("overlay_permission_denied", false);
    }
}
