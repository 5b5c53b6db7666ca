/*
 * Adapts BookingDetailsActivity to the Activity Result API. A ride-flow object, an integer
 * position and a type string are passed in as extras, and the booking id the screen returns comes
 * back as the result string.
 */
package com.caltelin.driverapp.common.utils.contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltelin.driverapp.bookings.activities.BookingDetailsActivity;
import com.caltelin.driverapp.bookings.models.RideFlowDetails;
import com.caltelin.driverapp.common.utils.Triple;

public class BookingDetail extends ActivityResultContract<Triple<RideFlowDetails, Integer, String>, String> {

    /**
     * The extras are stored under the keys "bookings", "position" and "type", and the launched
     * screen has to look them up by those same names.
     */
    @Override
    public Intent createIntent(@NonNull Context context, Triple<RideFlowDetails, Integer, String> input) {
        Intent intent = new Intent(context, BookingDetailsActivity.class);
        intent.putExtra("bookings", input.getFirst());
        intent.putExtra("position", input.getSecond());
        intent.putExtra("type", input.getThird());
        return intent;
    }

    @Override
    public String parseResult(int resultCode, @Nullable Intent intent) {
        // The result stays null unless the activity finished with RESULT_OK and returned an
        // intent, so a cancel yields null.
        String bookingId = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            bookingId = intent.getStringExtra("booking_id");
        }
        return bookingId;
    }

}
