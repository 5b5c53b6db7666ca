/*
 * Each mode holds the package of the navigation app it targets, or null for ASK_ME. mapIntent
 * turns a link into a view intent bound to that package, and createNavigationIntent builds the
 * link in each app's own format.
 */
package com.caltelin.driverapp.common.utils;

import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/** The app a route opens in: Google Maps, Waze, or whichever the driver picks each time. */
public enum NavigationMode {
    GOOGLE_MAPS("com.google.android.apps.maps"),
    WAZE("com.waze"),
    ASK_ME(null);

    public final String packageName;

    NavigationMode(String packageName) {
        this.packageName = packageName;
    }

    /** A route link from the ride page, opened in this app. */
    public Intent mapIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // An intent bound to a package fails with ActivityNotFoundException when that app isn't
        // installed; an unbound one lets the system choose a handler.
        return packageName == null ? intent : intent.setPackage(packageName);
    }

    /** Turn-by-turn navigation to a place; ASK_ME lets the driver choose the app. */
    public Intent createNavigationIntent(double latitude, double longitude) {
        switch (this) {
            case GOOGLE_MAPS:
                // Locale.ENGLISH keeps a dot as the decimal separator, and %f prints six decimals,
                // so 51.5 becomes 51.500000.
                return mapIntent(String.format(Locale.ENGLISH, "google.navigation:q=%f,%f", latitude, longitude));
            case WAZE:
                return mapIntent(String.format(Locale.ENGLISH, "https://waze.com/ul?ll=%f,%f&navigate=yes", latitude, longitude));
            default:
                // ASK_ME and any later mode fall here; the chooser shows the app picker every
                // time, with no title.
                return Intent.createChooser(mapIntent(String.format(Locale.ENGLISH, "geo:%f,%f?q=%f,%f",
                        latitude, longitude, latitude, longitude)), null);
        }
    }
}
