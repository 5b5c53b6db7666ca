// Stand-in for the card-reader SDK (a device and a payment service that can't be had here):
// the merchant account session. A payment is never completed by it.
package com.fenvevo.merchant.reader.api;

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
}
