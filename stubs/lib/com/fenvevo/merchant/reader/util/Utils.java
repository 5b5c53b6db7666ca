// Stand-in for the card-reader SDK's helpers (a device and payment service that can't be had
// here): a string resource of the app it runs in.
package com.fenvevo.merchant.reader.util;

import android.app.Application;

public final class Utils {
    private Utils() {
    }

    public static String getString(int resId) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app.getString(resId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
