/*
 * Shows a booking offer full screen over the lock screen, loops an alert sound, and lets the
 * driver accept, reject or defer it by tap or by voice. onCreate reads the payload from the
 * launching intent and hands it to the view model. It then observes the view model's accept,
 * reject, timer and booking-detail results, which drive the buttons, the progress bar and when the
 * screen closes. A local broadcast carrying a newer offer replaces the shown offer in place with a
 * slide animation. onDestroy undoes the window flags, cancels notification 1001 and removes any
 * open rejection-reason dialog.
 */
package com.caltelin.driverapp.bookings.offer;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltelin.driver.settings.SessionManager;
import com.caltelin.driverapp.bookings.fragments.RejectionReasonBottomSheetDialogFragment;
import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.caltelin.driverapp.bookings.models.BookingOfferPayload;
import com.caltelin.driverapp.common.models.Result;
import com.caltelin.driverapp.common.utils.BookingOfferSpeechAction;
import com.caltelin.driverapp.common.utils.SpeechRecognizerHandler;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.common.utils.Utils;
import com.caltelin.driverapp.common.utils.ViewUtils;
import com.excel.cab9.driversapp.R;
import com.excel.cab9.driversapp.databinding.ActivityBookingOfferNotificationBinding;

import java.util.Objects;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

import timber.log.Timber;

/**
 * NOTE: Use {@link #newIntent} method to open/create an instance from outside.
 */
public class BookingOfferNotificationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tag used both to show the rejection-reason dialog and to find and remove it again in
     * onDestroy.
     */
    private static final String TAG_REJECTION_REASON_DIALOG = "rejection_reason_dialog";
    private BookingOfferViewModel mViewModel;
    private ActivityBookingOfferNotificationBinding mBinding;
    /**
     * Looping alert sound, created by startAlertPlayer and released and set to null by
     * stopAlertPlayer, so null means nothing is playing.
     */
    private MediaPlayer mOfferAlertPlayer;
    /**
     * Stays null when speech recognition is unavailable, so every use checks for null first.
     */
    private SpeechRecognizerHandler mSpeechRecognizerHandler;

    /**
     * The payload travels as a Serializable extra under "booking_offer", the key onCreate and the
     * receiver read back; onCreate dereferences it at once, so it must not be null.
     */
    public static Intent newIntent(Context context, BookingOfferPayload payload) {
        Intent intent = new Intent(context, BookingOfferNotificationActivity.class);
        intent.putExtra("booking_offer", payload);

        return intent;
    }

    // Receive new offer value and update local property to observe accept button & timer
    private final BroadcastReceiver mNewOfferReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is handled; any other intent reaching the receiver is ignored.
            if ("com.caltelin.driverapp.ACTION_NEW_BOOKING_OFFER".equals(intent.getAction())) {
                BookingOfferPayload offerPayload = (BookingOfferPayload) intent.getSerializableExtra("booking_offer");
                onReceiveNewBookingOffer(offerPayload);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.bg_offer_timer));
        }

        // API 27 and later use the activity methods; older versions use window flags, and only
        // that path also keeps the screen on and allows locking while it is on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            Timber.d("Enable lock screen!");
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            Timber.d("Enable lock screen!");
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
            );
        }

        // API 26 and later ask KeyguardManager to dismiss the keyguard without a callback; older
        // versions use FLAG_DISMISS_KEYGUARD, which onDestroy clears only on those versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).requestDismissKeyguard(this, null);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            );
        }

        // The stored pending offer is cleared because it is now on screen, and other components
        // are told locally that the full-screen offer is open.
        SessionManager.getInstance(getApplication())
                .clearBookingOffer();

        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent("com.caltelin.driverapp.ACTION_OFFER_FULLSCREEN"));

        // Here data binding layout is set with the content by creating the ViewDataBinding object
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_booking_offer_notification);

        // A missing extra makes this null, and the getOfferId call on the next line then throws.
        BookingOfferPayload offerPayload = (BookingOfferPayload) getIntent().getSerializableExtra("booking_offer");
        Timber.w("Offer full screen started with -> " + offerPayload.getOfferId());

        // The view model is scoped to this activity; giving the binding a lifecycle owner lets
        // LiveData in the layout update the views.
        mViewModel = ViewModelProviders.of(this).get(BookingOfferViewModel.class);
        mBinding.setLifecycleOwner(this);
        mBinding.setViewModel(mViewModel);
        mViewModel.setBookingOffer(offerPayload);

        // While the request is loading, the progress bar shows and both buttons are disabled. On
        // SUCCESS, onBookingAccepted picks the next step; on ERROR, the message is shown and the
        // screen closes.
        mViewModel.acceptOfferResult.observe(this, result -> {
            ViewUtils.visibility(mBinding.progressBarFullScreeOffer, result.getStatus() == Result.Status.LOADING);
            mBinding.llAcceptOffer.setEnabled(result.getStatus() != Result.Status.LOADING);
            mBinding.flRejectOffer.setEnabled(result.getStatus() != Result.Status.LOADING);

            if (result.getStatus() == Result.Status.SUCCESS) {
                onBookingAccepted();
            } else if (result.getStatus() == Result.Status.ERROR) {
                UIStyleUtils.showBannerToast(getApplicationContext(), result.getErrorMessage());
                cleanUpAndFinish();
            }
        });

        // Loading is handled as for accept, but success and error both close the screen.
        mViewModel.rejectOfferResult.observe(this, result -> {
            ViewUtils.visibility(mBinding.progressBarFullScreeOffer, result.getStatus() == Result.Status.LOADING);
            mBinding.llAcceptOffer.setEnabled(result.getStatus() != Result.Status.LOADING);
            mBinding.flRejectOffer.setEnabled(result.getStatus() != Result.Status.LOADING);

            if (result.getStatus() == Result.Status.SUCCESS) {
                cleanUpAndFinish();
            } else if (result.getStatus() == Result.Status.ERROR) {
                UIStyleUtils.showBannerToast(getApplicationContext(), result.getErrorMessage());
                cleanUpAndFinish();
            }
        });

        // Only a true value closes the screen; false is ignored.
        mViewModel.timerExpired.observe(this, isExpired -> {
            if (isExpired) {
                cleanUpAndFinish();
            }
        });

        // Answers fetchBookingDetail, called after acceptance; it toggles only the progress bar
        // because onBookingAccepted has already disabled the buttons.
        mViewModel.bookingDetailResult.observe(this, result -> {
            ViewUtils.visibility(mBinding.progressBarFullScreeOffer, result.getStatus() == Result.Status.LOADING);
            if (result.getStatus() == Result.Status.SUCCESS) {
                onBookingDetailLoaded(result.getData());
            } else if (result.getStatus() == Result.Status.ERROR) {
                UIStyleUtils.showBannerToast(getApplicationContext(), result.getErrorMessage());
                cleanUpAndFinish();
            }
        });

        // Instant.parse needs an ISO-8601 instant such as one ending in Z, or it throws. The
        // recognizer gets the whole seconds left: an expiry 45.7 s ahead gives 45, and an expiry
        // already past gives a negative count.
        if (SpeechRecognizerHandler.isAvailable(getApplicationContext())) {
            Instant expiryInstant = Instant.parse(offerPayload.getExpires());
            Duration duration = Duration.between(Instant.now(), expiryInstant);
            // getSeconds() gives the whole remaining duration in seconds, not just the seconds field.
            int remainingSeconds = (int) duration.getSeconds();
            mSpeechRecognizerHandler = new SpeechRecognizerHandler(getApplicationContext(), remainingSeconds) {
                @Override
                public void onUserResponse(BookingOfferSpeechAction offerResponse) {
                    // Voice accept calls the view model directly, while voice reject goes through
                    // rejectOffer(true), which never offers the reason dialog.
                    if (offerResponse == BookingOfferSpeechAction.ACCEPT) {
                        mViewModel.acceptOffer();
                    } else if (offerResponse == BookingOfferSpeechAction.REJECT) {
                        rejectOffer(true);
                    }
                }

                @Override
                public void onReadyForSpeech(Bundle params) {
                    super.onReadyForSpeech(params);
                    // The listening animation shows once the recognizer is ready and hides on any
                    // recognizer error.
                    ViewUtils.show(mBinding.llBookingSpeechAnim);
                }

                @Override
                public void onError(int error) {
                    super.onError(error);
                    ViewUtils.gone(mBinding.llBookingSpeechAnim);
                }
            };
            // Registered as a lifecycle observer so the handler receives this activity's lifecycle
            // events.
            getLifecycle().addObserver(mSpeechRecognizerHandler);
        } else {
            Timber.w("SpeechRecognizer not available!!!");
        }

        mBinding.llAcceptOffer.setOnClickListener(this);
        mBinding.flRejectOffer.setOnClickListener(this);
        mBinding.flStartLater.setOnClickListener(this);

        // The alert starts only after the UI is bound. The receiver is registered last, so a new
        // offer is handled only once the view model and binding exist.
        startAlertPlayer();

        LocalBroadcastManager.getInstance(this).registerReceiver(mNewOfferReceiver,
                new IntentFilter("com.caltelin.driverapp.ACTION_NEW_BOOKING_OFFER"));
    }

    // Disable back press
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        // The label text acts as state. When rejection reasons exist, one tap starts rejection.
        // Otherwise the first tap changes "reject" to "confirm" and a second tap rejects.
        if (view.getId() == R.id.ll_accept_offer) {
            acceptOffer();
        } else if (view.getId() == R.id.fl_reject_offer) {
            if (SessionManager.getInstance(getApplication()).hasRejectionReasons()) {
                this.rejectOffer(false);
            }
            else {
                if (Objects.equals(mBinding.lblRejectOffer.getText(), getString(R.string.action_reject))) {
                    mBinding.lblRejectOffer.setText(R.string.title_confirm);
                } else {
                    this.rejectOffer(false);
                }
            }
        } else if (view.getId() == R.id.fl_start_later) {
            // Start later refreshes the mobile state and upcoming bookings, then closes.
            sendMobileStateRefreshBroadcast();
            sendRefreshUpcomingBroadcast();
            cleanUpAndFinish();
        }
    }

    /**
     * Any recognizer is released before the accept request is sent. The alert keeps playing until
     * the result arrives and onBookingAccepted or cleanUpAndFinish stops it.
     */
    private void acceptOffer() {
        if (mSpeechRecognizerHandler != null) {
            mSpeechRecognizerHandler.release();
        }
        mViewModel.acceptOffer();
    }

    /**
     * The alert, the view model's expiry timer and any recognizer are all stopped first. The
     * reason is null for voice, for follow-on jobs, or when no reasons are set up; otherwise the
     * dialog opens with the offer id.
     */
    private void rejectOffer(boolean fromSpeech) {
        stopAlertPlayer();
        mViewModel.stopOfferExpiryTimer();
        if (mSpeechRecognizerHandler != null) {
            mSpeechRecognizerHandler.release();
        }
        if (fromSpeech) {
            mViewModel.rejectOffer(null);
        } else {
            // Follow-on jobs are rejected without asking for a reason
            if (mViewModel.offerPayload.isFollowOnJob() || !SessionManager.getInstance(getApplication()).hasRejectionReasons()) {
                mViewModel.rejectOffer(null);
            }
            else {
                RejectionReasonBottomSheetDialogFragment rejectionReasonDialog = RejectionReasonBottomSheetDialogFragment.newInstance(mViewModel.offerPayload.getOfferId());
                rejectionReasonDialog.show(getSupportFragmentManager(), TAG_REJECTION_REASON_DIALOG);
            }

        }
    }

    /**
     * Shared exit path; onDestroy stops the player again, which does nothing because
     * stopAlertPlayer has already set the field to null.
     */
    private void cleanUpAndFinish() {
        stopAlertPlayer();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered first, so no new offer reaches the view model while the
        // activity is being torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNewOfferReceiver);
        stopAlertPlayer();
        // Mirrors onCreate, clearing the same flags on the same API levels.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            Timber.d("Disable lock screen!");
            setShowWhenLocked(false);
            setTurnScreenOn(false);
        } else {
            Timber.d("Disable lock screen!");
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
            );
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            );
        }

        // Cancels the notification with id 1001.
        NotificationManagerCompat.from(this).cancel(1001);

        // commitNowAllowingStateLoss removes the dialog synchronously before super.onDestroy, even
        // when instance state has already been saved.
        Fragment rejectionReasonDialog = getSupportFragmentManager().findFragmentByTag(TAG_REJECTION_REASON_DIALOG);
        if (rejectionReasonDialog != null) {
            getSupportFragmentManager().beginTransaction().remove(rejectionReasonDialog).commitNowAllowingStateLoss();
        }

        super.onDestroy();
    }

    /**
     * The payload is swapped at once, not when the animation ends, so the new data appears while
     * the content is still sliding.
     */
    private void onReceiveNewBookingOffer(BookingOfferPayload offerPayload) {
        Timber.d("New booking offer received!");
        changeWithAnimation();
        mViewModel.setBookingOffer(offerPayload);
    }

    /**
     * Stopping any earlier player first means repeated calls never leave two loops running. Volume
     * is requested at 100 through Utils before playback starts.
     */
    private void startAlertPlayer() {
        stopAlertPlayer();

        // Volume is requested for ensuring alert is audible
        Utils.requestVolume(getApplicationContext(), 100);
        mOfferAlertPlayer = MediaPlayer.create(this, R.raw.beep);
        mOfferAlertPlayer.setLooping(true);
        mOfferAlertPlayer.start();
    }

    /**
     * Can be called any number of times: it stops playback if running, then releases the player
     * and sets it to null.
     */
    private void stopAlertPlayer() {
        if (mOfferAlertPlayer != null) {
            if (mOfferAlertPlayer.isPlaying()) {
                mOfferAlertPlayer.stop();
            }
            mOfferAlertPlayer.release();
            mOfferAlertPlayer = null;
        }
    }

    /**
     * Both buttons stay disabled for the accepted offer. A driver already OnJob or Clearing gets
     * an upcoming refresh and a warning. Otherwise, if the booking goes en route on accept, the
     * detail fetch continues in onBookingDetailLoaded; if not, Start later replaces the action
     * buttons. Driver status strings must match exactly.
     */
    private void onBookingAccepted() {
        stopAlertPlayer();

        mBinding.llAcceptOffer.setEnabled(false);
        mBinding.flRejectOffer.setEnabled(false);

        if (mViewModel.getMobileState() != null && mViewModel.getMobileState().getDriverStatus() != null) {

            if (mViewModel.getMobileState().getDriverStatus().equals("OnJob")
                    || mViewModel.getMobileState().getDriverStatus().equals("Clearing")) {
                // If driver is already in job just show a warning message
                Timber.d("Driver already in job, show waring message...");
                sendRefreshUpcomingBroadcast();
                showMessageDialog(getString(R.string.accepted_offer_alert));
                return;
            }

            if (mViewModel.offerPayload.getBookingEnRouteAfterAccept()) {
                // Refresh booking detail to check the enRoute status
                mViewModel.fetchBookingDetail();
            } else {
                // Booking is not set enRoute after accept, so only offer to start later
                ViewUtils.gone(mBinding.llBookingSpeechAnim);
                ViewUtils.show(mBinding.flStartLater);
                ViewUtils.gone(mBinding.rlOfferActionBtns);
            }
        }
    }


    /**
     * Called when the booking detail is loaded after accepting an offer. If the booking
     * is OnRoute the mobile state is refreshed, otherwise upcoming bookings are refreshed
     * and a warning is shown.
     *
     * @param bookingDetail booking detail fetched for the accepted offer
     */
    private void onBookingDetailLoaded(BookingDetails bookingDetail) {
        // Disabled again here because the detail observer toggles only the progress bar.
        mBinding.llAcceptOffer.setEnabled(false);
        mBinding.flRejectOffer.setEnabled(false);

        // The null check comes first; the status must equal "OnRoute" exactly.
        if (bookingDetail.getBookingStatus() != null && bookingDetail.getBookingStatus().equals("OnRoute")) {
            sendMobileStateRefreshBroadcast();
            showMessageDialog(getString(R.string.msg_booking_active));

        } else {
            Timber.e("Booking status not ENROUTE when accepted!");
            sendRefreshUpcomingBroadcast();
            showMessageDialog(getString(R.string.accepted_offer_alert));
        }
    }

    /**
     * Shows a single Done button with an empty second label. Because back is disabled, tapping
     * Done is the way this dialog closes the screen.
     */
    private void showMessageDialog(String message) {
        UIStyleUtils.showActionAlertDialog(this, "Alert", message, getString(R.string.button_done), "", new UIStyleUtils.DialogActionCallBacks() {
            @Override
            public void onAgreed() {
                super.onAgreed();
                cleanUpAndFinish();
            }
        });
    }

    /**
     * Both refresh broadcasts share one action and differ only in the "broadcast_intent" extra,
     * here "main_activity_refresh".
     */
    private void sendMobileStateRefreshBroadcast() {
        Intent intent = new Intent("com.jafexecutive.android.driverApp.broadcast");
        intent.putExtra("broadcast_intent", "main_activity_refresh");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Same action as the mobile state refresh, with "refresh_booking" as the extra.
     */
    private void sendRefreshUpcomingBroadcast() {
        Intent intent = new Intent("com.jafexecutive.android.driverApp.broadcast");
        intent.putExtra("broadcast_intent", "refresh_booking");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Example: content 600 px tall slides down 600 px over 300 ms, then back to 0 over another 300
     * ms; before layout the height is 0, so nothing visibly moves.
     */
    private void changeWithAnimation() {
        final float startYpos = mBinding.llOfferContent.getHeight();
        mBinding.llOfferContent.animate().translationY(startYpos).setDuration(300).withEndAction(() -> {
            mBinding.llOfferContent.animate().translationY(0).setDuration(300).start();
        }).start();
    }
}
