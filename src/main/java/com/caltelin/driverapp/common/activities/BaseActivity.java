/*
 * Gives subclasses typed access to the application object by casting getApplication(). It also
 * supplies two offer-sheet hooks: one shows the rejection-reason sheet under a fixed tag, and the
 * other is an empty method that subclasses override.
 */
package com.caltelin.driverapp.common.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.bookings.fragments.RejectionReasonBottomSheetDialogFragment;
import com.caltelin.driverapp.common.analytics.Cab9Analytics;

/** The base of the older generation's screens: the app object and its analytics. */
public abstract class BaseActivity extends AppCompatActivity {

    public ApplicationClass getApplicationInstance() {
        // The cast throws ClassCastException if the app's application class is not
        // ApplicationClass.
        return (ApplicationClass) getApplication();
    }

    public Cab9Analytics getCab9Analytics() {
        return getApplicationInstance().getCab9Analytics();
    }

    /** The offer sheet asks for a reason before the offer is rejected. */
    public void showRejectionReasonDialog(String offerId) {
        // The fixed tag "rejection_reason" lets the fragment manager find this sheet again later.
        RejectionReasonBottomSheetDialogFragment.newInstance(offerId).show(getSupportFragmentManager(), "rejection_reason");
    }

    /** The offer sheet has closed; a screen that shows offers lets the next one through. */
    public void onOfferDialogDismissed() {
    }
}
