/*
 * Turns a push notification, queued as WorkManager work, into reactions inside the driver app.
 * createRequest packs the title, type, body and payload into the work input, and doWork reads them
 * back. doWork then builds the booking and bidding presenters with this worker as their callback
 * target. processIntent routes on the exact type string to one handler. Handlers combine a sound,
 * a banner toast posted to the main thread, local broadcasts for the running UI, an alert dialog
 * activity, or a presenter call when the main activity is not running. Only the booking details,
 * upcoming bookings and new biddings callbacks change stored state.
 */
package com.caltelin.driverapp.common.services;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.caltelin.ApplicationClass;
import com.caltelin.driver.settings.SessionManager;
import com.caltelin.driverapp.bookings.contract.BiddingsAPIContract;
import com.caltelin.driverapp.bookings.contract.BookingsAPIContract;
import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.caltelin.driverapp.bookings.models.BookingExpenses;
import com.caltelin.driverapp.bookings.models.BookingOfferPayload;
import com.caltelin.driverapp.bookings.models.BookingsResponse;
import com.caltelin.driverapp.bookings.models.ExpenseTypes;
import com.caltelin.driverapp.bookings.models.LanraTroBookingComplete;
import com.caltelin.driverapp.bookings.models.JobPoolBidding;
import com.caltelin.driverapp.bookings.models.RideFlowDetails;
import com.caltelin.driverapp.bookings.presenter.BiddingsAPIPresenter;
import com.caltelin.driverapp.bookings.presenter.BookingsAPIPresenter;
import com.caltelin.driverapp.bookings.utils.JobPoolCategory;
import com.caltelin.driverapp.common.activities.AlertDialogActivity;
import com.caltelin.driverapp.common.exceptions.BookingOfferException;
import com.caltelin.driverapp.common.models.MobileState;
import com.caltelin.driverapp.common.models.locationparsing.GoogleAddressPredictions;
import com.caltelin.driverapp.common.models.placesId.GooglePlacesGeocoding;
import com.caltelin.driverapp.common.presenter.CommonPresenter;
import com.caltelin.driverapp.common.utils.NotificationUtils;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;
import com.fenvevo.merchant.reader.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Also acts as the view callback for three presenter interfaces, so results of calls started by
 * the handlers come back to this object; most of those callbacks are left empty.
 */
public class FirebaseMessageParserWorker extends Worker implements CommonPresenter.viewInteract, BookingsAPIPresenter.ViewInteract, BiddingsAPIPresenter.ViewInteract {
    private SharedPreferencesRepository mPreferencesRepository;
    private BookingsAPIContract bookingsAPIContract;
    private BiddingsAPIContract biddingsAPIContract;
    /**
     * Suffixes appended to a yyyy-MM-dd day in getAllNewJobPools to form the query bounds; the
     * literal Z labels them as UTC even though the day comes from the device's default-time-zone
     * calendar.
     */
    private static final String END_TIME = "T23:59:00Z";
    private static final String START_TIME = "T00:00:00Z";

    public FirebaseMessageParserWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The four keys written here must match the ones doWork reads back; a null type later makes
     * processIntent throw, and that exception is only logged.
     */
    public static OneTimeWorkRequest createRequest(String title, String type, String body, String payload) {
        Data.Builder builder = new Data.Builder();
        builder.putString("title", title);
        builder.putString("type", type);
        builder.putString("body", body);
        builder.putString("payload", payload);
        return new OneTimeWorkRequest.Builder(FirebaseMessageParserWorker.class)
                .setInputData(builder.build())
                .build();
    }


    @NonNull
    @Override
    public Result doWork() {
        try {
            // Presenters and preferences are set up on every run before dispatch because both the
            // handlers and the presenter callbacks use these fields; a failure here skips all
            // processing and is only logged.
            bookingsAPIContract = new BookingsAPIPresenter(getApplicationContext(), this, getApplicationInstance());
            biddingsAPIContract = new BiddingsAPIPresenter(getApplicationContext(), this, getApplicationInstance());
            mPreferencesRepository = SharedPreferencesRepository.getInstance(getApplicationContext());
            String type = getInputData().getString("type");
            String title = getInputData().getString("title");
            String body = getInputData().getString("body");
            String payload = getInputData().getString("payload");
            Timber.d("Notification type -> " + type);
            Timber.d("Notification title -> " + title);
            Timber.d("Notification body -> " + body);
            Timber.d("Notification payload -> " + payload);
            processIntent(title, body, type, payload);
        } catch (Exception e) {
            Timber.i(e);
        }
        // Success is returned even when processing threw, so WorkManager never retries a
        // notification.
        return Result.success();
    }


    /**
     * Matching is exact and case-sensitive, and any type not listed falls through to the generic
     * alert dialog. Each handler catches its own exceptions, so the outer catch mainly covers a
     * null type.
     */
    void processIntent(String title, String body, String type, String payload) {
        try {
            if (type.equals("SHIFT_TIMEOUT_ALERT")) {
                handleShiftTimeOutIntent(title, body, payload);

            } else if (type.equals("SHIFT_CLOSED_ALERT")) {
                handleShiftCloseIntent(title, body, payload);

            } else if (type.equals("NEW_BOOKING_OFFER")) {
                handleNewBookingOfferIntent(payload);

            } else if (type.equals("NEW_BOOKING")) {
                handleNewBookingIntent(title, body, payload);

            } else if (type.equals("NEW_BIDDING")) {
                handleNewBiddingIntent(title, body, payload);

            } else if (type.equals("BOOKING_UNALLOCATED")) {
                handleBookingUnallocatedIntent(title, body, payload);

            } else if (type.equals("CANCEL_BIDDING")) {
                handleBiddingUnallocatedIntent(title, body, payload);

            } else if (type.equals("BOOKING_CHANGED")) {
                handleBookingChangedIntent(title, body, payload);

            } else if (type.equals("NEW_CHAT_MESSAGE")) {
                handleChatMessageIntent(title, body, payload);

            } else if (type.equals("DRIVER_FORCED_BREAK")) {
                handleOnBreakAllocationIntent(title, body);

            } else if (type.equals("BOOKING_CANCELLED")) {
                handleCancelledBookingAlert(body, payload);

            } else {
                handleUnknownNotification(title, body);
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    void handleNewBookingOfferIntent(String bookingOfferPayload) {
        try {
            // The offer's local id is sent to analytics both on receipt and, further down, when
            // the offer turns out to be expired.
            BookingOfferPayload offerPayload = NotificationUtils.parseBookingOfferPayload(bookingOfferPayload);
            logBookingOfferEvent("app_booking_offer_notification_received", String.valueOf(offerPayload.getLocalId()));
            // The expiry must be an ISO-8601 instant; an unparsable value throws and is logged as
            // a warning by the catch below.
            Instant expiryDate = Instant.parse(offerPayload.getExpires());

            // A positive value means time remains: an expiry 3000 ms ahead gives 3000 and the
            // offer is broadcast, while one 2500 ms past gives -2500.
            long millisTillExpiry = Duration.between(Instant.now(), expiryDate).toMillis();

            // Only forward offers that have not yet expired
            if (millisTillExpiry > 0) {
                // Receivers of new_booking_offer get the parsed offer as a Bundle under the data
                // extra.
                Bundle bundle = NotificationUtils.createBookingOfferBundle(offerPayload);
                Intent broadcastIntent = new Intent("new_booking_offer");
                broadcastIntent.putExtra("data", bundle);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntent);
            } else {
                logBookingOfferEvent("app_booking_offer_expired_received", String.valueOf(offerPayload.getLocalId()));
                // Integer division truncates toward zero, so -2500 ms is reported as -2 sec(s);
                // the figure is negative for late offers.
                Timber.e(new BookingOfferException("Offer received after " + millisTillExpiry / 1000 + " sec(s)"));
            }
        } catch (Exception ex) {
            Timber.w(new BookingOfferException(ex));
        }
    }

    /**
     * Exceptions from analytics are swallowed, so a failing analytics call cannot interrupt offer
     * handling.
     */
    private void logBookingOfferEvent(String event, String localId) {
        try {
            getApplicationInstance().getCab9Analytics().logBookingOfferEvent(event, String.valueOf(localId));
        } catch (Exception ex) {
        }
    }


    void handleNewBookingIntent(String title, String body, String payload) {
        try {
            // Passing 0 selects the default alert tone inside playNotificationSound.
            playNotificationSound(0);
            Runnable runnable = () -> UIStyleUtils.showBannerToast(getApplicationContext(), Utils.getString(R.string.title_booking_allocated));
            // doWork runs on a WorkManager background thread and toasts need the main thread, so
            // the banner is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(runnable);
            // If the main activity is running, it is told to refresh its own list; otherwise the
            // upcoming bookings are fetched here, and onSuccessBookingsList stores their count.
            if (getApplicationInstance().isMainActivityRunning()) {
                Intent intentRefreshBookings = new Intent("com.jafexecutive.android.driverApp.broadcast");
                intentRefreshBookings.putExtra("broadcast_intent", "refresh_booking");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentRefreshBookings);
            } else {
                bookingsAPIContract.fetchUpcomingBookings(getApplicationInstance().getAccessToken());
            }
        } catch (Exception e) {
            Timber.w(e);
        }
    }

    void handleNewBiddingIntent(String title, String body, String payload) {
        try {
            playNotificationSound(R.raw.tone_new_bid);
            Runnable runnable = () -> UIStyleUtils.showBannerToast(getApplicationContext(), Utils.getString(R.string.title_bidding_allocated));
            new Handler(Looper.getMainLooper()).post(runnable);
            if (getApplicationInstance().isMainActivityRunning()) {
                Intent intentRefreshBookings = new Intent("com.jafexecutive.android.driverApp.broadcast");
                intentRefreshBookings.putExtra("broadcast_intent", "refresh_bidding");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentRefreshBookings);
            } else {
                // Without a running main activity, the job pool is queried here, and
                // onSuccessNewBiddingsList stores the resulting count.
                getAllNewJobPools();
            }
        } catch (Exception e) {
            Timber.w(e);
        }
    }

    void handleBookingChangedIntent(String title, String body, String payload) {
        try {
            playNotificationSound(0);
            // The toast is posted before the payload is parsed, so it still appears when BookingId
            // is missing, while the fetch and both broadcasts are then skipped.
            Runnable runnable = () -> UIStyleUtils.showBannerToast(getApplicationContext(), body);
            new Handler(Looper.getMainLooper()).post(runnable);
            JSONObject jsonObject = new JSONObject(payload);
            String bookingId = jsonObject.get("BookingId").toString();

            // The fetched details arrive in onSuccessBookingDetails; the two broadcasts reach
            // listeners of the dedicated action and of the shared app broadcast, and only the
            // latter carries the booking id.
            bookingsAPIContract.fetchBookingDetails(getApplicationInstance().getAccessToken(), bookingId);
            Intent updateBookingIntent = new Intent("com.caltelin.driverapp.ACTION_BOOKING_CHANGED");
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .sendBroadcast(updateBookingIntent);

            Intent intentUpdateBooking = new Intent("com.jafexecutive.android.driverApp.broadcast");
            intentUpdateBooking.putExtra("broadcast_intent", "com.caltelin.driverapp.ACTION_BOOKING_CHANGED");
            intentUpdateBooking.putExtra("bookingId", bookingId);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentUpdateBooking);
        } catch (Exception e) {
            Timber.w(e);
        }
    }

    void handleShiftTimeOutIntent(String title, String body, String payload) {
        try {
            playNotificationSound(0);
            Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("message", body);
            intent.putExtra("button", Utils.getString(R.string.title_ok));
            // Starting an activity from the application context rather than an activity requires
            // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    void handleShiftCloseIntent(String title, String body, String payload) {
        try {
            playNotificationSound(0);
            // The status is set to Offline in memory and in preferences before the shift_closed
            // broadcast, so receivers that read either store already see the driver offline.
            getApplicationInstance().getMobileState().setDriverStatus("Offline");
            mPreferencesRepository.setStringValue("driver_status", "Offline");
            Intent uiRefreshIntent = new Intent("com.jafexecutive.android.driverApp.broadcast");
            uiRefreshIntent.putExtra("broadcast_intent", "shift_closed");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(uiRefreshIntent);

            Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("message", body);
            intent.putExtra("button", Utils.getString(R.string.title_ok));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    void handleBookingUnallocatedIntent(String title, String body, String payload) {
        try {
            playNotificationSound(0);
            // BookingId is required: a payload without it throws here, after the sound has started
            // but before the toast and the broadcast.
            JSONObject jsonObject = new JSONObject(payload);
            String bookingId = jsonObject.get("BookingId").toString();
            Runnable runnable = () -> UIStyleUtils.showBannerToast(getApplicationContext(), body, R.color.toast_color_unallocated);
            new Handler(Looper.getMainLooper()).post(runnable);
            Intent unAllocatedIntent = new Intent("com.jafexecutive.android.driverApp.broadcast");
            unAllocatedIntent.putExtra("broadcast_intent", "main_activity_refresh");
            unAllocatedIntent.putExtra("action", "unallocated");
            unAllocatedIntent.putExtra("bookingId", bookingId);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(unAllocatedIntent);
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    private void handleCancelledBookingAlert(String body, String payload) {
        try {
            playNotificationSound(0);
            JSONObject jsonObject = new JSONObject(payload);
            // As with unallocation, a missing BookingId stops the toast and the broadcast; this
            // banner uses the cancelled colour.
            String bookingId = jsonObject.get("BookingId").toString();
            Runnable runnable = () -> UIStyleUtils.showBannerToast(getApplicationContext(), body, R.color.toast_color_cancelled);
            new Handler(Looper.getMainLooper()).post(runnable);
            Intent unAllocatedIntent = new Intent("com.jafexecutive.android.driverApp.broadcast");
            unAllocatedIntent.putExtra("broadcast_intent", "com.caltelin.driverapp.ACTION_BOOKING_CANCELLED");
            unAllocatedIntent.putExtra("bookingId", bookingId);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(unAllocatedIntent);
        } catch (Exception e) {
            Timber.w(e);
        }
    }


    void handleBiddingUnallocatedIntent(String title, String body, String payload) {
        try {
            JSONObject jsonObject = new JSONObject(payload);
            String bookingId = jsonObject.get("BookingId").toString();
            // Unlike the other app broadcasts, this one sets no broadcast_intent extra, and it
            // comes with no sound or toast.
            Intent unAllocatedIntent = new Intent("com.jafexecutive.android.driverApp.broadcast");
            unAllocatedIntent.putExtra("action", "unallocated");
            unAllocatedIntent.putExtra("bookingId", bookingId);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(unAllocatedIntent);
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    void handleChatMessageIntent(String title, String body, String payload) {
        try {
            // Persistent messages are saved in the session and sent on their own action. Other
            // messages set the unseen chat count to 1 and, only while the main activity runs, ask
            // it to update that count.
            if (NotificationUtils.isPersistentMessage(payload)) {
                getSessionManager().savePersistentMessage(body);
                sendPersistentMessageBroadcast(title, body, payload);
            } else {
                mPreferencesRepository.setUnseenChatCount(1);
                Runnable runnable = () -> UIStyleUtils.showBannerToast(getApplicationContext(), Utils.getString(R.string.notification_new_chat_message));
                new Handler(Looper.getMainLooper()).post(runnable);
                if (getApplicationInstance().isMainActivityRunning()) {
                    Intent unAllocatedIntent = new Intent("com.jafexecutive.android.driverApp.broadcast");
                    unAllocatedIntent.putExtra("broadcast_intent", "update_chat_count");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(unAllocatedIntent);
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Passes the title, body and raw payload unchanged to receivers of the persistent message
     * action.
     */
    private void sendPersistentMessageBroadcast(String title, String body, String payload) {
        Intent unAllocatedIntent = new Intent("com.caltelin.driverapp.ACTION_PERSISTENT_MESSAGE");
        unAllocatedIntent.putExtra("title", title);
        unAllocatedIntent.putExtra("body", body);
        unAllocatedIntent.putExtra("payload", payload);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(unAllocatedIntent);
    }


    /**
     * Fallback for unrecognised types: the notification text is shown in the alert dialog with an
     * OK button.
     */
    void handleUnknownNotification(String title, String body) {
        try {
            playNotificationSound(0);
            Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("message", body);
            intent.putExtra("button", Utils.getString(R.string.title_ok));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playNotificationSound(int sound) {
        try {
            // A sound of 0 means the default alert resource; any other value is used as a raw
            // resource id, as with tone_new_bid.
            final int soundToUse = sound == 0 ? R.raw.alert : sound;
            // Audio work is posted to the main looper in the same way as the toasts.
            new Handler(Looper.getMainLooper()).post(() -> {
                @SuppressWarnings("static-access")
                AudioManager audio = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                int nVolume = audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
                // MediaPlayer plays on the music stream by default, so that stream is raised to
                // the notification stream's maximum index, with flags 0 so no volume UI is shown.
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, nVolume, 0);
                MediaPlayer myMediaPlayer = MediaPlayer.create(getApplicationContext(), soundToUse);
                myMediaPlayer.setLooping(false);
                // The single non-looping play frees the native player when it ends.
                myMediaPlayer.setOnCompletionListener(MediaPlayer::release);
                myMediaPlayer.start();
                // The player is released right away only if it failed to start; a player that
                // started is released when playback completes.
                if (!myMediaPlayer.isPlaying()) {
                    myMediaPlayer.release();
                }
            });
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    void getAllNewJobPools() {
        try {
            // Only the first page of 50 is requested; further results are not fetched.
            int page = 1;
            int pageSize = 50;

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calender = Calendar.getInstance();

            Timber.i("currentDate:" + formatter.format(calender.getTime()));

            // The calendar is moved cumulatively: for day D, -1 gives D-1 at T00:00:00Z, then +7
            // gives D+6 at T23:59:00Z, so the window spans yesterday to six days ahead.
            calender.add(Calendar.DATE, -1);
            String previousDay = formatter.format(calender.getTime());
            String startDate = previousDay + START_TIME;
            Timber.i("previousDate: " + startDate);

            calender.add(Calendar.DATE, 7);
            String nextWeekDay = formatter.format(calender.getTime());
            String endDate = nextWeekDay + END_TIME;
            Timber.i("nextWeekDate: " + endDate);
            biddingsAPIContract.getAllJobPoolBookings(getApplicationInstance().getAccessToken(), page, pageSize, startDate, endDate);
        } catch (Exception e) {
            Timber.i(e);
        }
    }


    /**
     * The empty callbacks below need no handling in this worker, whether they report failures or
     * the results of presenter calls it never makes.
     */
    @Override
    public void onFailureBookingAvailableToBid(String message) {
    }

    @Override
    public void onSuccessBookingAvailableToBid(boolean isAvailable) {
    }

    @Override
    public void onSuccessRecentBiddingList(List<JobPoolBidding> list) {
    }

    @Override
    public void onAPISuccess() {
    }

    @Override
    public void onFailureInitialState() {
    }

    @Override
    public void onSuccessInitialState(Response<MobileState> response) {
    }

    @Override
    public void onFailureAPICall(String message) {
    }

    @Override
    public void onCanDriverStart(boolean canStart) {
    }

    @Override
    public void onCanDriverStartError() {
    }

    @Override
    public void onAmendStopSuccess() {
    }

    @Override
    public void onAddStopSuccess() {
    }

    @Override
    public void onEditStopFailure() {
    }

    @Override
    public void onGooglePredictionsFailure(String message) {
    }

    @Override
    public void onSuccessGooglePredictions(GoogleAddressPredictions response) {
    }

    @Override
    public void onSuccessGoogleGeoCoding(GooglePlacesGeocoding data) {
    }

    @Override
    public void onRatingPassenger(boolean response) {
    }

    @Override
    public void onSignatureUpload(String signImageUrl) {
    }

    @Override
    public void onSuccessExpenseTypes(ArrayList<ExpenseTypes> expenseTypes) {
    }

    @Override
    public void onAddExpense(String response) {
    }

    @Override
    public void onSuccessBookingExpenses(ArrayList<BookingExpenses> response) {
    }

    @Override
    public void onLanraTroBookingCreated(String bookingId) {
    }

    @Override
    public void onLanraTroBookingFailure(String message) {
    }

    @Override
    public void onLanraTroBookingCompleted(LanraTroBookingComplete lanraTroBookingComplete) {
    }

    @Override
    public void onLanraTroBookingUpdate(String bookingId) {
    }

    @Override
    public void onCompleteAsDirectedBooking(String bookingId) {
    }

    @Override
    public void onBookingStatusFailure(String bookingId) {
    }

    @Override
    public void onBookingStatusSuccess(String bookingId) {
    }

    @Override
    public void onDriverAcknowledge(String bookingId) {

    }

    @Override
    public void onBookingOfferActionFailure(String message, String action) {
    }

    @Override
    public void onBookingOfferActionSuccess(String action) {
    }

    @Override
    public void onSuccessBookingDetails(BookingDetails details) {
        // Ride flow details already held by the application are kept; a new object is built from
        // the fetched details only when none exist, so fetched details never overwrite ones that
        // are already set.
        try {
            RideFlowDetails rideFlowDetails = getApplicationInstance().getRideFlowDetails() != null ?
                    getApplicationInstance().getRideFlowDetails() : new RideFlowDetails(details);
            getApplicationInstance().setRideFlowDetails(rideFlowDetails);
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    @Override
    public void onSuccessBookingsList(List<BookingsResponse> bookingsList) {
        // A null or empty list leaves the stored count untouched instead of resetting it to 0.
        if (bookingsList != null && bookingsList.size() > 0) {
            mPreferencesRepository.setUpcomingBookingCount(bookingsList.size());
        }
    }

    @Override
    public void onSuccessNewBiddingsList(List<JobPoolBidding> biddingsList) {
        // Same rule as for bookings: a null or empty result keeps the previous job pool count.
        if (biddingsList != null && biddingsList.size() > 0) {
            mPreferencesRepository.setJobPoolBookingCount(biddingsList.size());
        }
    }

    @Override
    public void onSuccessBidOffer(String message) {
    }

    @Override
    public void onFailureBidOffer(String message) {
    }

    @Override
    public void onSuccessArchivedList(List<JobPoolBidding> bookingsList) {
    }

    @Override
    public void onFailureBookingArchive(String message) {
    }

    @Override
    public void onFailureBiddingPrice(String bookingId, Integer estimateMiles, JobPoolCategory negotiableCategory) {

    }

    @Override
    public void onSuccessBiddingPrice(Double estimatedPrice, Integer estimateMiles, JobPoolCategory negotiableCategory) {

    }

    @Override
    public void onSuccessBiddingsList(List<JobPoolBidding> biddingsList) {
    }

    private void handleOnBreakAllocationIntent(String title, String body) {
        try {
            playNotificationSound(0);
            Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("message", body);
            intent.putExtra("button", Utils.getString(R.string.title_ok));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);

            // Besides the dialog, the main activity is asked to refresh, with DRIVER_FORCED_BREAK
            // as the action.
            Intent unAllocatedIntent = new Intent("com.jafexecutive.android.driverApp.broadcast");
            unAllocatedIntent.putExtra("broadcast_intent", "main_activity_refresh");
            unAllocatedIntent.putExtra("action", "DRIVER_FORCED_BREAK");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(unAllocatedIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ApplicationClass getApplicationInstance() {
        // Assumes the application object is ApplicationClass; any other type makes this cast throw
        // ClassCastException, which every caller's catch block logs.
        return (ApplicationClass) getApplicationContext();
    }

    private SessionManager getSessionManager() {
        return SessionManager.getInstance(getApplicationInstance());
    }

    /** The worker asks for no nearby jobs and archives no booking, so those answers need nothing here. */
    @Override
    public void onSuccessNearByJobs(List<JobPoolBidding> bookings) {
    }

    @Override
    public void onSuccessBookingArchived(String message) {
    }
}
