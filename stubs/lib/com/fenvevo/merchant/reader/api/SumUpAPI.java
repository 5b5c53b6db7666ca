// Stand-in for the card-reader SDK (a device and a payment service that can't be had here):
// the merchant account session. A payment is never completed by it.
package com.fenvevo.merchant.reader.api;

import android.app.Activity;

public final class SumUpAPI {
    private static boolean loggedIn;

    private SumUpAPI() {
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void logout() {
        loggedIn = false;
    }

    public static void prepareForCheckout() {
    }

    /** No merchant sign-in screen here: the session stays signed out. */
    public static void openLoginActivity(Activity activity, SumUpLogin login, int requestCode) {
    }

    /** No card reader here: no payment is taken. */
    public static void checkout(Activity activity, SumUpPayment payment, int requestCode) {
    }

    public static void openPaymentSettingsActivity(Activity activity, int requestCode) {
    }
}
