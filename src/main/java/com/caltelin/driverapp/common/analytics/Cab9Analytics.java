/*
 * Wraps FirebaseAnalytics in a process-wide singleton and turns app actions into Firebase events
 * with fixed parameter keys. Callers get the instance through getInstance, and the log methods
 * send nothing until the static enable(true) switch is set, because isEnabled starts false. Of the
 * methods that send data to Firebase, only setUserId ignores that switch. Each log method builds a
 * Bundle from its arguments and passes it to logEvent. The two SumUp methods use Firebase's
 * standard e-commerce event and parameter names instead of the custom keys.
 */
package com.caltelin.driverapp.common.analytics;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcelable;

import com.caltelin.driverapp.bookings.utils.JobPoolCategory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenvevo.merchant.reader.models.TransactionInfo;

public class Cab9Analytics {

    /**
     * Set once under the class lock; volatile so a thread that sees it non-null also sees a fully
     * built instance.
     */
    private static volatile Cab9Analytics INSTANCE;
    /**
     * Static, so it is shared by every caller; it defaults to false, so events are dropped until
     * enable(true) runs.
     */
    private static boolean isEnabled;

    // analytics event names
    private static final String EVENT_LOGIN = "app_login";
    private static final String EVENT_SIGN_UP = "app_signup";
    private static final String EVENT_START_RIDE = "app_booking_start_ride";
    private static final String EVENT_MENU_SELECTED = "app_menu_selected";
    private static final String EVENT_HOME_MENU_SELECTED = "app_home_menu_selected";

    private static final String EVENT_SUMUP_CHECKOUT = "app_sumup_checkout";
    private static final String EVENT_JOB_BID_TAB_SELECTED = "app_job_bid_tab_selected";
    private static final String EVENT_JOB_BID_SWIPE_ACTION = "app_job_bid_swipe_action";

    // analytics event parameters
    private static final String CALL_SIGN = "call_sign";
    private static final String INVOKED_SCREEN = "invoked_screen";
    private static final String TAB_NAME = "job_pool_selected_tab_name";
    private static final String BOOKING_OFFER_DISPLAY_SCREEN = "booking_offer_display_screen";
    private static final String BOOKING_OFFER_LOCAL_ID = "booking_offer_local_id";
    private static final String BOOKING_OFFER_ACTION = "booking_offer_action";
    private static final String MENU_ITEM_NAME = "menu_item_name";
    private static final String HOME_ITEM_NAME = "home_item_name";
    private static final String JOB_SWIPE_ACTION = "job_swipe_action";
    private static final String SUM_UP_INVOKED_SCREEN = "sumup_invoked_screen";
    private static final String SUM_UP_CHECKOUT_MODE = "sumup_checkout_mode";
    private static final String SUM_UP_AMOUNT = "sumup_amount";
    private static final String SUM_UP_LOCAL_ID = "sumup_local_id";
    private static final String JOB_BID_ID = "job_bid_id";




    private final FirebaseAnalytics mFirebaseAnalytics;


    private Cab9Analytics(Application application) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }


    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner one stops two racing threads from both constructing it. Only the first call's
     * application is used; later calls return the existing instance whatever they pass.
     */
    public static Cab9Analytics getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (Cab9Analytics.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Cab9Analytics(application);
                }
            }
        }
        return INSTANCE;
    }


    /**
     * The flag is static, so this turns logging on or off for all callers at once and takes effect
     * from the next log call.
     */
    public static void enable(boolean isEnable) {
        isEnabled = isEnable;
    }

    /**
     * Runs even while logging is disabled, so the user id reaches Firebase whatever enable was
     * given.
     */
    public void setUserId(String userId) {
        mFirebaseAnalytics.setUserId(userId);
    }

    public void logLoginEvent(String callSign) {
        // Every log method opens with this guard; without it, events would be sent while analytics
        // is switched off.
        if (!isEnabled) {
            return;
        }

        Bundle params = new Bundle();
        params.putString(CALL_SIGN, callSign);
        mFirebaseAnalytics.logEvent(EVENT_LOGIN, params);
    }

    public void logSignupEvent() {
        if (!isEnabled) {
            return;
        }

        mFirebaseAnalytics.logEvent(EVENT_SIGN_UP, null);
    }

    public void logStartRideEvent(@StartRideInvokeScreenName final String invokeScreen) {
        if (!isEnabled) {
            return;
        }

        Bundle params = new Bundle();
        params.putString(INVOKED_SCREEN, invokeScreen);
        mFirebaseAnalytics.logEvent(EVENT_START_RIDE, params);
    }

    public void logJobPoolTabSelectedEvent(JobPoolCategory category) {
        if (!isEnabled) {
            return;
        }

        Bundle params = new Bundle();
        // Logs the category's constant string, not its enum name; a null category throws
        // NullPointerException before anything is logged.
        params.putString(TAB_NAME, category.constant);
        mFirebaseAnalytics.logEvent(EVENT_JOB_BID_TAB_SELECTED, params);
    }

    /**
     * The given eventName itself becomes the Firebase event name, so each BookingOfferEventName
     * value is a separate event, and all of them carry booking_offer_local_id.
     */
    public void logBookingOfferEvent(@BookingOfferEventName final String eventName, final String  offerLocalId) {

        if (!isEnabled) {
            return;
        }

        Bundle params = new Bundle();
        params.putString(BOOKING_OFFER_LOCAL_ID, offerLocalId);
        mFirebaseAnalytics.logEvent(eventName, params);
    }

    /**
     * Always logs OFFER_DIALOG_OPEN and adds the display screen, which logBookingOfferEvent has no
     * slot for.
     */
    public void logOfferDialogShownEvent(final String displayScreen, final String  offerLocalId) {
        if (!isEnabled) {
            return;
        }

        Bundle params = new Bundle();
        params.putString(BOOKING_OFFER_LOCAL_ID, offerLocalId);
        params.putString(BOOKING_OFFER_DISPLAY_SCREEN, displayScreen);
        mFirebaseAnalytics.logEvent(BookingOfferEventName.OFFER_DIALOG_OPEN, params);
    }

    /**
     * Every action goes under the one OFFER_DIALOG_ACTION event; only the booking_offer_action
     * value tells Read, Accept, Reject and Later apart.
     */
    public void logOfferBookingActionEvent(@BookingOfferAction final String action, final String offerLocalId) {

        if (!isEnabled) {
            return;
        }

        Bundle params = new Bundle();
        params.putString(BOOKING_OFFER_LOCAL_ID, offerLocalId);
        params.putString(BOOKING_OFFER_ACTION, action);
        mFirebaseAnalytics.logEvent(BookingOfferEventName.OFFER_DIALOG_ACTION, params);
    }


    public void logSettingsMenuSelectedEvent(@SettingsItemName String name) {
        if (!isEnabled) {
            return;
        }

        Bundle params = new Bundle();
        params.putString(MENU_ITEM_NAME, name);
        mFirebaseAnalytics.logEvent(EVENT_MENU_SELECTED, params);
    }

    public void logHomeMenuSelectedEvent(@HomeItemName String name) {
        if (!isEnabled) {
            return;
        }

        Bundle params = new Bundle();
        params.putString(HOME_ITEM_NAME, name);
        mFirebaseAnalytics.logEvent(EVENT_HOME_MENU_SELECTED, params);
    }

    public void logJobPoolSwipeActionEvent(@SwipeActionName String action, String jobBidId) {
        if (!isEnabled) {
            return;
        }

        Bundle params = new Bundle();
        params.putString(JOB_BID_ID, jobBidId);
        params.putString(JOB_SWIPE_ACTION, action);
        mFirebaseAnalytics.logEvent(EVENT_JOB_BID_SWIPE_ACTION, params);
    }

    /**
     * Follows Firebase's begin_checkout shape: one item bundle (bid id as item id, booking id as
     * category, amount as price) inside the items array, plus currency and value on the event.
     * Currency is fixed to GBP, so for amount 12.5 both the item price and the event value are
     * 12.5. Any exception is swallowed so a failed analytics call never interrupts the caller.
     */
    public void logSumupCheckoutEvent(@SumUpScreenName String screenName, String bookingId, String localJobBidId, double amount) {
        if (!isEnabled) return;
        try {
            Bundle item = new Bundle();
            item.putString(FirebaseAnalytics.Param.ITEM_ID, localJobBidId);
            item.putString(FirebaseAnalytics.Param.ITEM_NAME, "Sumup");
            item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, bookingId);
            item.putDouble(FirebaseAnalytics.Param.PRICE, amount);

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "GBP");
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, amount);
            bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, screenName);
            bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Parcelable[]{item});
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
        } catch (Exception e) {
            // no need to stop checkout process
        }
    }

    /**
     * Same shape as the checkout event, but logged as purchase with the transaction code as
     * transaction id. The item price comes from bookingFareAmount and the event value from
     * transactionInfo.getAmount(), so a fare of 20.0 with a charged amount of 22.0 gives price
     * 20.0 and value 22.0. A null transactionInfo throws inside the try, and the event is then
     * silently skipped.
     */
    public void logSumupPurchaseEvent(@SumUpScreenName String screenName, String bookingId, String localJobBidId, double bookingFareAmount, TransactionInfo transactionInfo) {
        if (!isEnabled) return;
        try {
            Bundle item = new Bundle();
            item.putString(FirebaseAnalytics.Param.ITEM_ID, localJobBidId);
            item.putString(FirebaseAnalytics.Param.ITEM_NAME, "Sumup");
            item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, bookingId);
            item.putDouble(FirebaseAnalytics.Param.PRICE, bookingFareAmount);

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionInfo.getTransactionCode());
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "GBP");
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, transactionInfo.getAmount());
            bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, screenName);

            bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Parcelable[]{item});
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
        } catch (Exception e) {
            // no need to stop checkout process
        }
    }
}
