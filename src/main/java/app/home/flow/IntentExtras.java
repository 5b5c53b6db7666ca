/*
 * Static helpers around Android API 33 methods: typed Parcelable lookups on Intent and Bundle, a
 * geocoder lookup that reports through a listener, and back-callback registration. The class-typed
 * getParcelableExtra and getParcelable, the listener form of getFromLocation and
 * OnBackInvokedDispatcher exist only from that API level, so callers must check the device's SDK
 * level first.
 */
package app.home.flow;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Messenger;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.fenvevo.merchant.reader.models.TransactionInfo;

import search.SearchPlaceResult;

public abstract class IntentExtras {
    /**
     * Returns null when the extra is absent or not a BluetoothDevice; the other lookups below
     * behave the same for their own keys and classes.
     */
    public static Object getBluetoothDevice(Intent intent) {
        return intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
    }

    public static Object getTransactionInfo(Bundle bundle) {
        return bundle.getParcelable("tx-info", TransactionInfo.class);
    }

    public static Object getClientMessenger(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static Object getPrediction(Intent intent) {
        return intent.getParcelableExtra("prediction", SearchPlaceResult.class);
    }

    public static void reverseGeocode(Geocoder geocoder, double d, double d2, Geocoder.GeocodeListener geocodeListener) {
        // A maxResults of 1 asks for at most one address, delivered to the listener rather than
        // returned.
        geocoder.getFromLocation(d, d2, 1, geocodeListener);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, androidx.activity.u_2 callback) {
        // Callbacks with higher priority are called first; 1000000 sits above the default priority
        // of 0.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static OnBackInvokedCallback asBackCallback(Object callback) {
        // The unchecked cast throws ClassCastException when the object is not an
        // OnBackInvokedCallback.
        return (OnBackInvokedCallback) callback;
    }
}
