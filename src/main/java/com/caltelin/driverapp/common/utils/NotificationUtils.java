package com.caltelin.driverapp.common.utils;

import android.os.Bundle;

import com.caltelin.driverapp.bookings.models.BookingOfferPayload;
import com.google.gson.Gson;

import org.json.JSONObject;

/** Reading the payloads that push messages carry. */
public final class NotificationUtils {
    private NotificationUtils() {
    }

    /** The offer in a booking-offer push's JSON payload. */
    public static BookingOfferPayload parseBookingOfferPayload(String payload) {
        return new Gson().fromJson(payload, BookingOfferPayload.class);
    }

    /** The offer as the offer screens take it, under "booking_offer". */
    public static Bundle createBookingOfferBundle(BookingOfferPayload offer) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("booking_offer", offer);
        return bundle;
    }

    /** Whether a chat push's payload marks the dispatcher's message as one that stays until read. */
    public static boolean isPersistentMessage(String payload) {
        try {
            return payload != null && new JSONObject(payload).optBoolean("IsPersistent", false);
        } catch (Exception e) {
            return false;
        }
    }
}
