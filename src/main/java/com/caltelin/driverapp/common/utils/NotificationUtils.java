/*
 * Turns push payload strings into objects and bundles for the main screen. Gson maps an offer's
 * JSON onto BookingOfferPayload, the offer goes into a bundle as a Serializable, and that bundle
 * becomes the extras when the main screen is started afresh.
 */
package com.caltelin.driverapp.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caltelin.driverapp.bookings.models.BookingOfferPayload;
import com.caltelin.driverapp.common.activities.MainActivity;
import com.google.gson.Gson;

import org.json.JSONObject;

/** Reading the payloads that push messages carry. */
public final class NotificationUtils {
    private NotificationUtils() {
    }

    /** The offer in a booking-offer push's JSON payload. */
    public static BookingOfferPayload parseBookingOfferPayload(String payload) {
        // Gson returns null for a null or empty payload and throws JsonSyntaxException for
        // malformed JSON, so callers must handle both.
        return new Gson().fromJson(payload, BookingOfferPayload.class);
    }

    /** The offer as the offer sheet takes it, under "offerPayload". */
    public static Bundle createBookingOfferBundle(BookingOfferPayload offer) {
        Bundle bundle = new Bundle();
        // The key must match the one the offer sheet reads.
        bundle.putSerializable("offerPayload", offer);
        return bundle;
    }

    /** Starts the main screen afresh, with [extras] saying what it opens on. */
    public static void relaunchMainIntent(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtras(extras);
        activity.startActivity(intent);
    }

    /** Whether a chat push's payload marks the dispatcher's message as one that stays until read. */
    public static boolean isPersistentMessage(String payload) {
        try {
            // optString gives "" for a missing Type, so only an exact, case-sensitive "Persistent"
            // counts; invalid JSON throws and gives false.
            return payload != null && "Persistent".equals(new JSONObject(payload).optString("Type"));
        } catch (Exception e) {
            return false;
        }
    }
}
