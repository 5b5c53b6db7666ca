/*
 * Presents one incoming booking offer as a locked, expanded bottom sheet with a per-second
 * countdown, a looping alert tone and, where the device supports it, voice accept or reject. The
 * payload is read from the arguments in onCreate, and a read receipt is sent at once. The view is
 * then filled from the payload and the session flags, and the timer and tone start. Accepting or
 * rejecting runs a background task that first reports LOADING and then its final Result to a UI
 * callback. That callback either closes the sheet, fetches booking details to open the ride flow,
 * or swaps the buttons for a Later button. All exits go through closeDialog, which stops the tone
 * and the timer before dismissing.
 */
package com.caltelin.driverapp.bookings.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltelin.ApplicationClass;
import com.caltelin.driver.settings.SessionManager;
import com.caltelin.driverapp.bookings.api.BookingsAPIInterface;
import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.caltelin.driverapp.bookings.models.BookingOfferPayload;
import com.caltelin.driverapp.bookings.models.GenericBooleanResponse;
import com.caltelin.driverapp.bookings.task.AsyncUpdateRejectStatusTask;
import com.caltelin.driverapp.common.activities.BaseActivity;
import com.caltelin.driverapp.common.activities.MainActivity;
import com.caltelin.driverapp.common.analytics.Cab9Analytics;
import com.caltelin.driverapp.common.exceptions.BookingOfferException;
import com.caltelin.driverapp.common.models.MobileState;
import com.caltelin.driverapp.common.models.Result;
import com.caltelin.driver.network.ApiErrorHandler;
import com.caltelin.driverapp.common.utils.BookingOfferSpeechAction;
import com.caltelin.driverapp.common.utils.NotificationUtils;
import com.caltelin.driverapp.common.utils.SpeechRecognizerHandler;
import com.caltelin.driverapp.common.utils.StringUtils;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.common.utils.Utils;
import com.caltelin.driverapp.common.utils.ViewUtils;
import com.excel.cab9.driversapp.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Implements the reject-task listener, so AsyncUpdateRejectStatusTask delivers its LOADING and
 * final results to onRejectOfferResponse on this fragment.
 */
public class BookingOfferBottomDialogFragment extends BottomSheetDialogFragment implements AsyncUpdateRejectStatusTask.OnRejectOfferResponseListener {

    public static final String TAG = "booking_offer_dialog";

    /**
     * Its text doubles as state for the two-tap reject: showing the reject title means the first
     * tap has not happened yet, and showing the confirm title means the next tap sends the
     * rejection.
     */
    @BindView(R.id.lbl_reject_booking_offer)
    TextView lblRejectBookingOffer;

    /**
     * Its max is set to the whole seconds left when the sheet opens, and each timer tick adds one
     * to its progress, so it fills as the offer runs out.
     */
    @BindView(R.id.pBar_booking_offer_timer)
    ProgressBar pBarOfferExpiryTimer;

    @BindView(R.id.lbl_accept_offer_timer)
    TextView lblOfferExpiryTimer;

    @BindView(R.id.fl_booking_offer_progress)
    FrameLayout flCountdownContainer;

    /**
     * Hidden at first, it is shown in place of the accept and reject buttons after an accepted
     * offer that does not go en route straight away.
     */
    @BindView(R.id.btnStartRideLater)
    FrameLayout flStartRideLaterLayout;

    @BindView(R.id.button_layout)
    RelativeLayout actionButtonLayout;

    /**
     * Disabled, together with the reject layout, on every accept or reject response, so a second
     * request cannot be started from the buttons.
     */
    @BindView(R.id.btnAccept)
    LinearLayout llAcceptOfferLayout;

    @BindView(R.id.btnReject)
    FrameLayout flRejectOfferLayout;

    /**
     * Shown while the speech recognizer is ready to listen. It is hidden on a recognizer error or
     * when an accepted offer switches to the Later layout.
     */
    @BindView(R.id.ll_booking_dialog_speech_anim)
    LinearLayout llBookingDialogSpeechAnim;

    /**
     * Looping tone created in startAlertPlayer and released in stopAlertPlayer. It is null
     * whenever no tone is playing.
     */
    private MediaPlayer mOfferAlertPlayer;
    /**
     * The three task fields hold the latest request of each kind so that an earlier running one
     * can be cancelled through Utils.cancelTask before a new one starts.
     */
    private AsyncUpdateAcceptStatusTask mAsyncAcceptTask;
    private AsyncFetchBookingDetailTask mAsyncBookingDetailTask;
    private AsyncUpdateRejectStatusTask mAsyncRejectTask;
    /**
     * Stays null when speech recognition is unavailable or the offer is a test offer, so every use
     * checks for null first.
     */
    private SpeechRecognizerHandler mSpeechRecognizerHandler;
    /**
     * Built in onViewCreated and set to null in onDestroyView. isProcessing checks it for null, so
     * late task callbacks do not touch it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Milliseconds until the offer expires. It is computed once from the payload expiry and
     * lowered by 1000 on each timer tick.
     */
    private long timeRemainingInMillis;
    /**
     * Holding one Runnable instance lets each tick post itself again and lets
     * removeCallbacksAndMessages drop the pending tick.
     */
    private final Runnable mOfferExpiryRunnable = this::updateExpiryTimer;
    /**
     * A fresh main-looper handler is created on each timer start. It is null while the timer is
     * stopped.
     */
    private Handler mOfferExpiryHandler;


    private BookingOfferPayload mPayload;
    /**
     * Token with the "Bearer " prefix already added. Each task copies it in its constructor and
     * sends it with every API call.
     */
    private String mAccessToken;

    public BookingOfferBottomDialogFragment() {
    }

    /**
     * requireActivity throws when the fragment is detached, so the tasks call this in their
     * constructors, on the UI thread, while the fragment is still attached.
     */
    private ApplicationClass getApplicationInstance() {
        return ((ApplicationClass) requireActivity().getApplication());
    }

    private Cab9Analytics getCab9Analytics() {
        return ((ApplicationClass) requireActivity().getApplication()).getCab9Analytics();
    }

    /**
     * Guard used by every response callback, so results that arrive after the host activity is
     * gone or destroyed are ignored.
     */
    protected boolean isActivityRunning() {
        return (getActivity() != null && !getActivity().isDestroyed());
    }

    /**
     * Returns null until onCreate has read the payload from the arguments.
     */
    public String getBookingId() {
        return mPayload != null ? mPayload.getBookingId() : null;
    }

    /**
     * The extras must contain a serializable BookingOfferPayload under "offerPayload", which
     * onCreate reads with requireArguments.
     */
    public static BookingOfferBottomDialogFragment newInstance(Bundle extras) {
        BookingOfferBottomDialogFragment dialogFragment = new BookingOfferBottomDialogFragment();
        dialogFragment.setArguments(extras);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.SignatureBottomSheetDialogStyle);
        // The token is read once here. A token refreshed later is not picked up by this dialog.
        mAccessToken = "Bearer " + getApplicationInstance().getAccessToken();

        // requireArguments throws if newInstance was bypassed and no arguments were set.
        mPayload = (BookingOfferPayload) requireArguments().getSerializable("offerPayload");

        // Sends the read receipt once per fragment creation, for real offers with a non-empty
        // offer id. The task keeps no reference to the UI and its outcome is never reported back.
        if (!mPayload.isTestOffer() && mPayload != null && !StringUtils.isNullOrEmpty(mPayload.getOfferId()))
            new AsyncUpdateReadStatusTask(this).execute(mPayload.getOfferId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.booking_offer_dialog, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The progress dialog cannot be cancelled, so the driver cannot leave it while an accept,
        // reject or detail request is in flight. isProcessing shows and hides it.
        mProgressDialog = new ProgressDialog(requireActivity());
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);

        // The expiry string must parse as an ISO-8601 instant, or Instant.parse throws and the
        // view setup stops here. For example, an expiry 30 s ahead gives about 30000 ms, and an
        // expiry already past gives a negative value.
        Instant instant = Instant.parse(mPayload.getExpires());
        timeRemainingInMillis = Duration.between(Instant.now(), instant).toMillis();

        // Locks the sheet: it cannot be cancelled, tapped away or dragged, and it is forced
        // expanded. The only ways out are the action buttons, voice, the countdown or an error.
        if (getDialog() instanceof BottomSheetDialog) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);

            ((BottomSheetDialog) getDialog()).getBehavior().setDraggable(false);
            ((BottomSheetDialog) getDialog()).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        if (SpeechRecognizerHandler.isAvailable(requireContext())) {
            if (!mPayload.isTestOffer()) {
                // The recognizer listens only until the offer expires. The remaining milliseconds
                // are truncated to whole seconds, so 29800 ms gives a 29 s timeout.
                int recognitionTimeout = (int) TimeUnit.MILLISECONDS.toSeconds(timeRemainingInMillis);
                mSpeechRecognizerHandler = new SpeechRecognizerHandler(requireContext(), recognitionTimeout) {
                    // Voice accept takes the same path as the accept button. Voice reject passes
                    // true, so it goes straight to the reject API and skips both the confirm tap
                    // and the rejection-reason dialog. Any other recognized action does nothing.
                    @Override
                    public void onUserResponse(BookingOfferSpeechAction action) {
                        if (action == BookingOfferSpeechAction.ACCEPT)
                            onAcceptBookingOffer();
                        else if (action == BookingOfferSpeechAction.REJECT)
                            rejectOffer(true);
                    }

                    @Override
                    public void onReadyForSpeech(Bundle params) {
                        super.onReadyForSpeech(params);
                        ViewUtils.show(llBookingDialogSpeechAnim);
                    }

                    @Override
                    public void onError(int error) {
                        super.onError(error);
                        ViewUtils.gone(llBookingDialogSpeechAnim);
                    }
                };
                // Registered on the view's lifecycle rather than the fragment's, so the handler
                // follows this view's lifecycle events.
                getViewLifecycleOwner().getLifecycle().addObserver(mSpeechRecognizerHandler);
            }
        } else {
            Timber.w("SpeechRecognizer not available!!!");
        }

        // Analytics failures are swallowed, so they cannot stop the offer from being shown.
        try {
            getCab9Analytics().logOfferDialogShownEvent(
                    BookingOfferBottomDialogFragment.class.getSimpleName(),
                    String.valueOf(mPayload.getLocalId()));
        } catch (Exception ignore) {
        }

        // Runs last because the countdown it starts depends on timeRemainingInMillis, computed
        // above.
        loadBookingOfferUI(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Changes the window animation style on the host activity's window attributes, not on the
        // sheet's own dialog window.
        requireActivity().getWindow().getAttributes().windowAnimations = R.style.BookingOfferDialogAnimation;
    }

    @Override
    public void onDestroyView() {
        // Expects onViewCreated to have created the progress dialog. It is then cleared, and the
        // tone and timer are stopped, so nothing outlives the view.
        if (mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        mProgressDialog = null;
        stopAlertPlayer();
        stopOfferExpiryTimer();
        try {
            // Tells a BaseActivity host that the offer sheet is gone. Errors in that callback are
            // swallowed so teardown still finishes.
            if (getActivity() instanceof BaseActivity)
                ((BaseActivity) getActivity()).onOfferDialogDismissed();
        } catch (Exception ignore) {
        }
        super.onDestroyView();
    }

    /**
     * Does nothing when there is no payload, which also means no timer or tone starts. The pickup,
     * commission and drop session flags decide which detail sections appear.
     */
    private void loadBookingOfferUI(View parent) {
        if (mPayload != null) {
            Typeface boldFontType = UIStyleUtils.setBoldFontType(requireContext());
            Typeface semiBoldFontType = UIStyleUtils.setSemiBoldFontType(requireContext());
            Typeface mediumFontType = UIStyleUtils.setMediumFontType(requireContext());

            TextView bookingAlertLabel = parent.findViewById(R.id.lbl_booking_alert);
            bookingAlertLabel.setTypeface(boldFontType);

            // The booked time must parse as an offset date-time. It is shown as 24-hour
            // hour:minute. Any parse or lookup failure is ignored and leaves the label as the
            // layout set it.
            if (!StringUtils.isNullOrEmpty(mPayload.getBookedDateTime())) {
                try {
                    TextView lblBookingTime = parent.findViewById(R.id.lbl_booking_time);
                    lblBookingTime.setTypeface(semiBoldFontType);
                    OffsetDateTime ofpDateTime = OffsetDateTime.parse(mPayload.getBookedDateTime());
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
                    String bookedDateTime = formatter.format(ofpDateTime);
                    lblBookingTime.setText(bookedDateTime);
                } catch (Exception ignore) {
                }
            }
            TextView lblBookingType = parent.findViewById(R.id.lbl_offer_type);
            // The offer-type label is hidden when the type is null or empty. Its text is still set
            // afterwards.
            ViewUtils.visibility(lblBookingType, !StringUtils.isNullOrEmpty(mPayload.getOfferType()));
            lblBookingType.setText(mPayload.getOfferType());

            boolean isPickupEnabled = SessionManager.getInstance(getApplicationInstance()).isPickupOnOfferEnabled();
            // With pickup details turned off, only the generic offer alert shows. The vehicle and
            // trip sections are hidden, and so are all the nested commission and drop rules below.
            if (!isPickupEnabled) {
                parent.findViewById(R.id.lbl_booking_offer_alert).setVisibility(View.VISIBLE);

                parent.findViewById(R.id.vehicle_type_info).setVisibility(View.GONE);
                parent.findViewById(R.id.booking_content_view).setVisibility(View.GONE);
            } else {
                parent.findViewById(R.id.lbl_booking_offer_alert).setVisibility(View.GONE);

                parent.findViewById(R.id.vehicle_type_info).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.booking_content_view).setVisibility(View.VISIBLE);

                TextView txtVehicleType = parent.findViewById(R.id.txt_vehicle_type);
                txtVehicleType.setTypeface(boldFontType);
                txtVehicleType.setText(mPayload.getVehicleTypeName());

                TextView txtCommission = parent.findViewById(R.id.txt_commission);
                // Commission appears only when the session flag is on and the value is non-null
                // and positive. It is shown with a currency symbol added by
                // Utils.prefixCurrencySymbol.
                if (SessionManager.getInstance(getApplicationInstance()).isCommissionOnOfferEnabled()) {
                    txtCommission.setTypeface(boldFontType);

                    if (mPayload.getDriverCommission() != null && mPayload.getDriverCommission() > 0) {
                        ViewUtils.show(txtCommission);
                        String driverCommission = Utils.prefixCurrencySymbol(requireContext(),
                                mPayload.getDriverCommission());
                        txtCommission.setText(driverCommission);
                    } else {
                        ViewUtils.gone(txtCommission);
                    }
                } else {
                    ViewUtils.gone(txtCommission);
                }

                TextView txtPickupEta = parent.findViewById(R.id.txt_pickup_eta);
                txtPickupEta.setTypeface(semiBoldFontType);

                // A positive pickup time uses the plural minute resource, with a separate
                // zero-minute string. A null or non-positive value falls back to the plain pickup
                // label.
                if (mPayload.getPickupTime() != null && mPayload.getPickupTime() > 0) {
                    String pickupEtaText = StringUtils.getQuantityText(requireContext(),
                            R.plurals.pl_pickup_min_duration_label,
                            R.string.zero_min_pickup_duration_label,
                            mPayload.getPickupTime());

                    txtPickupEta.setText(pickupEtaText);
                } else
                    txtPickupEta.setText(R.string.label_pickup);

                TextView txtPickupDistance = parent.findViewById(R.id.txt_pickup_distance);
                txtPickupDistance.setTypeface(semiBoldFontType);

                // Pickup distance shows as the raw value followed by " mi" and is hidden when null
                // or not positive.
                if (mPayload.getPickupDistance() != null && mPayload.getPickupDistance() > 0) {
                    ViewUtils.show(txtPickupDistance);
                    String pickupDistance = mPayload.getPickupDistance() + " mi";
                    txtPickupDistance.setText(pickupDistance);
                } else {
                    ViewUtils.gone(txtPickupDistance);
                }

                TextView txtPickupLocation = parent.findViewById(R.id.txt_pickup_location);
                txtPickupLocation.setTypeface(semiBoldFontType);
                txtPickupLocation.setText(mPayload.getPickupStopSummary());

                Group grpDropLocationView = parent.findViewById(R.id.grp_drop_location_view);
                // The whole drop group is hidden unless the drop flag is on and a drop-off summary
                // exists.
                if (SessionManager.getInstance(getApplicationInstance()).isDropOnOfferEnabled()) {
                    if (!StringUtils.isNullOrEmpty(mPayload.getDropOffStopSummary())) {
                        TextView txtDropLocation = parent.findViewById(R.id.txt_drop_location);
                        txtDropLocation.setTypeface(semiBoldFontType);
                        txtDropLocation.setText(mPayload.getDropOffStopSummary());

                        TextView txtDropEta = parent.findViewById(R.id.txt_drop_eta);
                        txtDropEta.setTypeface(semiBoldFontType);

                        // Drop duration reuses the pickup minute resources. A missing or
                        // non-positive estimate shows the fixed word "Drop".
                        if (mPayload.getEstimatedDuration() != null && mPayload.getEstimatedDuration() > 0) {
                            String eta = StringUtils.getQuantityText(requireContext(),
                                    R.plurals.pl_pickup_min_duration_label,
                                    R.string.zero_min_pickup_duration_label,
                                    mPayload.getEstimatedDuration());
                            txtDropEta.setText(eta);
                        } else {
                            txtDropEta.setText("Drop");
                        }

                        TextView txtDropDistance = parent.findViewById(R.id.txt_drop_distance);
                        txtDropDistance.setTypeface(semiBoldFontType);

                        // Drop distance follows the pickup distance rule: value plus " mi" when
                        // positive, otherwise hidden.
                        if (mPayload.getEstimatedDistance() != null && mPayload.getEstimatedDistance() > 0) {
                            ViewUtils.show(txtDropDistance);
                            String dropDistance = mPayload.getEstimatedDistance() + " mi";
                            txtDropDistance.setText(dropDistance);
                        } else {
                            ViewUtils.gone(txtDropDistance);
                        }

                        TextView txtViaStops = parent.findViewById(R.id.txt_number_of_via_stops);
                        ImageView imgViaStops = parent.findViewById(R.id.img_via);

                        // The first two stops are not counted as via stops. For example, 3 stops
                        // shows "+1 stop", 4 stops shows "+2 stops", and 2 or fewer, or null,
                        // hides the via count and its icon.
                        if (mPayload.getStops() != null && mPayload.getStops() > 2) {
                            ViewUtils.show(txtViaStops);
                            ViewUtils.show(imgViaStops);
                            txtViaStops.setTypeface(mediumFontType);
                            int remainingStops = mPayload.getStops() - 2;
                            txtViaStops.setText("+" + remainingStops + (remainingStops == 1 ? " stop" : " stops"));
                        } else {
                            ViewUtils.gone(txtViaStops);
                            ViewUtils.gone(imgViaStops);
                        }
                    } else
                        ViewUtils.gone(grpDropLocationView);
                } else
                    ViewUtils.gone(grpDropLocationView);
            }

            TextView lblAcceptBookingOffer = parent.findViewById(R.id.lbl_accept_booking_offer);
            lblAcceptBookingOffer.setTypeface(mediumFontType);
            lblRejectBookingOffer.setTypeface(mediumFontType);

            // Whole seconds, truncated. For example, 29800 ms sets the label to "29" and the
            // progress max to 29 before the first tick runs.
            int expiresInSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(timeRemainingInMillis);
            Timber.d("Offer expires in -> " + expiresInSeconds + " second(s)");
            lblOfferExpiryTimer.setText(String.valueOf(expiresInSeconds));
            pBarOfferExpiryTimer.setMax(expiresInSeconds);
            // The timer posts its first tick at once, and the tone starts right after it.
            startOfferExpiryTimer();
            startAlertPlayer();
        }
    }

    /**
     * Stops the tone and the timer before dismissing, so neither keeps running after close.
     * Allowing state loss lets this run from task callbacks and timer ticks even after the host's
     * state has been saved.
     */
    private void closeDialog() {
        stopAlertPlayer();
        stopOfferExpiryTimer();
        dismissAllowingStateLoss();
    }

    /**
     * Reached only after an accepted offer shows the Later button. The booking list refresh is
     * sent before closing because sendRefreshBroadcast needs requireActivity.
     */
    @OnClick(R.id.btnStartRideLater)
    void startRideLater() {
        try {
            getCab9Analytics().logOfferBookingActionEvent("Later", String.valueOf(mPayload.getLocalId()));
        } catch (Exception ignore) {
        }

        try {
            sendRefreshBroadcast();
            closeDialog();
        } catch (Exception ex) {
            Timber.e(new BookingOfferException("Start later error on id [" + mPayload.getLocalId() + "]", ex));
        }
    }

    @OnClick(R.id.btnAccept)
    void onAcceptBookingOffer() {
        try {
            // A test offer only confirms that notifications work and finishes the host activity.
            // No API call is made.
            if (mPayload.isTestOffer()) {
                UIStyleUtils.showBannerToast(getApplicationInstance(), "You are all set to receive notification.");
                requireActivity().finish();
            } else {
                // Releases the recognizer so a later voice command cannot start a second action.
                // Any earlier accept task is then cancelled before a new one is started with the
                // offer id.
                if (mSpeechRecognizerHandler != null)
                    mSpeechRecognizerHandler.release(); // Release listener for other actions
                Utils.cancelTask(mAsyncAcceptTask);
                mAsyncAcceptTask = new AsyncUpdateAcceptStatusTask(this);
                mAsyncAcceptTask.execute(mPayload.getOfferId());
            }
        } catch (Exception ex) {
            Timber.e(new BookingOfferException("Accept error on id [" + mPayload.getLocalId() + "]", ex));
        }
    }

    @OnClick(R.id.btnReject)
    void onRejectBookingOffer() {
        try {
            if (mPayload.isTestOffer()) {
                UIStyleUtils.showBannerToast(getApplicationInstance(), "You are all set to receive notification.");
                requireActivity().finish();
            } else {
                SessionManager sessionManager = SessionManager.getInstance(requireContext());
                // When rejection reasons are configured, one tap goes to rejectOffer, which can
                // show the reason dialog. Without reasons, the first tap only changes the label to
                // the confirm title and the second tap sends the rejection.
                if (sessionManager.hasRejectionReasons()) {
                    rejectOffer(false);
                } else {
                    // To avoid accidental cancel, require double click to confirm...
                    if (lblRejectBookingOffer.getText().equals(getString(R.string.title_reject))) {
                        lblRejectBookingOffer.setText(R.string.title_confirm);
                    } else {
                        rejectOffer(false);
                    }
                }

            }
        } catch (Exception ex) {
            Timber.e(new BookingOfferException("Reject error on id [" + mPayload.getLocalId() + "]", ex));
        }
    }

    /**
     * Voice rejections go straight to the API. Button rejections hand off to the host's
     * rejection-reason dialog only when the offer is not a follow-on job, reasons exist, and the
     * host is a BaseActivity. In that case this sheet closes without calling the reject API
     * itself.
     */
    private void rejectOffer(boolean fromSpeech) {
        // Release listener for other actions
        if (mSpeechRecognizerHandler != null)
            mSpeechRecognizerHandler.release();

        if (fromSpeech)
            startRejectOfferTask();
        else {
            if (mPayload.isFollowOnJob()
                    || !SessionManager.getInstance(getApplicationInstance()).hasRejectionReasons()
                    || !(getActivity() instanceof BaseActivity))
                startRejectOfferTask();
            else {
                ((BaseActivity) getActivity()).showRejectionReasonDialog(mPayload.getOfferId());
                closeDialog();
            }
        }
    }

    /**
     * Cancels any earlier reject task, then starts a new one with this fragment as its listener.
     */
    private void startRejectOfferTask() {
        Utils.cancelTask(mAsyncRejectTask);
        mAsyncRejectTask = new AsyncUpdateRejectStatusTask(getApplicationInstance(), this);
        mAsyncRejectTask.execute(mPayload.getOfferId());
    }

    /**
     * Stops any existing tick chain first, so only one handler ever drives the countdown. The
     * first tick is posted straight away, not after a one-second delay.
     */
    private void startOfferExpiryTimer() {
        stopOfferExpiryTimer();
        mOfferExpiryHandler = new Handler(Looper.getMainLooper());
        mOfferExpiryHandler.post(mOfferExpiryRunnable);
        ViewUtils.show(flCountdownContainer);
    }

    private void stopOfferExpiryTimer() {
        if (mOfferExpiryHandler != null) {
            // Passing null removes every pending tick on this handler. The handler is then dropped
            // and the countdown hidden.
            mOfferExpiryHandler.removeCallbacksAndMessages(null);
            mOfferExpiryHandler = null;
        }
        ViewUtils.hide(flCountdownContainer);
    }

    /**
     * Each tick removes one second. Once less than one second is left, the expiry is logged, a
     * toast is shown and the sheet closes. Otherwise the label and progress are updated and the
     * next tick is scheduled in 1000 ms. For example, 30000 ms becomes 29000 and shows "29". A
     * start of 1500 ms becomes 500 on the first tick and expires at once.
     */
    private void updateExpiryTimer() {
        timeRemainingInMillis = timeRemainingInMillis - 1000;
        if (timeRemainingInMillis < 1000) {
            try {
                getCab9Analytics().logBookingOfferEvent("app_booking_offer_dialog_expired",
                        String.valueOf(mPayload.getLocalId()));
            } catch (Exception ignore) {
            }

            UIStyleUtils.showShortLengthToast(getApplicationInstance(), getString(R.string.msg_offer_expired));
            closeDialog();
        } else {
            int timer = (int) TimeUnit.MILLISECONDS.toSeconds(timeRemainingInMillis);
            String time = String.valueOf(timer);
            lblOfferExpiryTimer.setText(time);
            // Progress goes up by one per tick rather than being derived from the time left, so it
            // matches the max set in loadBookingOfferUI only when the ticks arrive on schedule.
            pBarOfferExpiryTimer.setProgress(pBarOfferExpiryTimer.getProgress() + 1);
            mOfferExpiryHandler.postDelayed(mOfferExpiryRunnable, 1000);
        }
    }

    /**
     * Stops and releases any earlier player first, so two tones never overlap. Utils.requestVolume
     * is called before a new beep player is created and set to loop until stopAlertPlayer runs.
     */
    private void startAlertPlayer() {
        Timber.d("Start booking offer repeating tone...");
        stopAlertPlayer();
        Utils.requestVolume(requireContext(), 100);
        mOfferAlertPlayer = MediaPlayer.create(requireContext(), R.raw.beep);
        mOfferAlertPlayer.setLooping(true);
        mOfferAlertPlayer.start();
    }

    /**
     * Safe to call more than once: it does nothing when no player exists, stops only a playing
     * player, and always releases and clears it.
     */
    private void stopAlertPlayer() {
        if (mOfferAlertPlayer != null) {
            Timber.d("Stop booking offer repeating tone!");
            if (mOfferAlertPlayer.isPlaying())
                mOfferAlertPlayer.stop();
            mOfferAlertPlayer.release();
            mOfferAlertPlayer = null;
        }
    }

    /**
     * Shows the progress dialog for LOADING and hides it for any other status. Calls are ignored
     * once the activity is gone or the view has been destroyed.
     */
    private void isProcessing(boolean processing) {
        if (isActivityRunning() && mProgressDialog != null) {
            if (processing) {
                if (!mProgressDialog.isShowing())
                    mProgressDialog.show();
            } else {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Called twice per request: with LOADING from the task's onPreExecute, then with the final
     * Result from onPostExecute. LOADING stops the countdown and tone, so the offer cannot expire
     * mid-request. Any exception here closes the sheet with a generic message.
     */
    private void onAcceptOfferResponse(Result<GenericBooleanResponse> response) {
        try {
            if (isActivityRunning()) {
                isProcessing(response.getStatus() == Result.Status.LOADING);

                // disable the buttons...
                llAcceptOfferLayout.setEnabled(false);
                flRejectOfferLayout.setEnabled(false);

                if (response.getStatus() == Result.Status.LOADING) {
                    stopOfferExpiryTimer();
                    stopAlertPlayer();
                }

                if (response.getStatus() == Result.Status.SUCCESS) {
                    getCab9Analytics().logOfferBookingActionEvent("Accept", String.valueOf(mPayload.getLocalId()));
                    MobileState mobileState = getApplicationInstance().getMobileState();
                    if (mobileState != null) {
                        String status = mobileState.getDriverStatus();
                        // A driver who is OnJob or Clearing keeps the accepted offer as a later
                        // job: the list is refreshed and the sheet closes. Any other status, or no
                        // mobile state at all, goes on to startJobNowWithCheck.
                        if (Objects.equals(status, "OnJob") || Objects.equals(status, "Clearing")) {
                            sendRefreshBroadcast();
                            UIStyleUtils.showBannerToast(requireContext(), getString(R.string.accepted_offer_alert));
                            closeDialog();
                        } else {
                            startJobNowWithCheck();
                        }
                    } else {
                        startJobNowWithCheck();
                    }
                } else if (response.getStatus() == Result.Status.ERROR) {
                    String errorMsg = response.getErrorMessage();
                    UIStyleUtils.showBannerToast(getApplicationInstance(), errorMsg);
                    closeDialog();
                }
            }
        } catch (Exception ex) {
            Timber.e(new BookingOfferException("Error occurred after accept API is called on id [" + mPayload.getLocalId() + "]", ex));
            closeDialogWithMessage("Some error occurred while accepting offer!");
        }
    }

    /**
     * An offer that goes en route after accept fetches the booking details and may open the ride
     * flow. Otherwise the speech animation and the accept and reject buttons are replaced by the
     * Later button, and the sheet stays open for the driver.
     */
    private void startJobNowWithCheck() {
        if (mPayload.getBookingEnRouteAfterAccept()) {
            Utils.cancelTask(mAsyncBookingDetailTask);
            mAsyncBookingDetailTask = new AsyncFetchBookingDetailTask(this);
            mAsyncBookingDetailTask.execute(mPayload.getBookingId());
        } else {
            ViewUtils.gone(llBookingDialogSpeechAnim);
            ViewUtils.show(flStartRideLaterLayout);
            ViewUtils.gone(actionButtonLayout);
        }
    }

    /**
     * Analytics failures are ignored, so a successful rejection still closes the sheet.
     */
    private void logRejectionEvent() {
        try {
            getCab9Analytics().logOfferBookingActionEvent("Reject", String.valueOf(mPayload.getLocalId()));
        } catch (Exception ignore) {
        }
    }

    /**
     * Follows the same LOADING-then-result pattern as the accept callback. An OnRoute booking
     * opens the ride flow directly when MainActivity is running and hosting this sheet. Otherwise
     * the main screen is relaunched with the booking id. Any other status only refreshes the list.
     * The sheet closes on both success and error.
     */
    private void onBookingDetailResponse(Result<BookingDetails> response) {
        try {
            if (isActivityRunning()) {
                isProcessing(response.getStatus() == Result.Status.LOADING);

                if (response.getStatus() == Result.Status.SUCCESS) {
                    BookingDetails bookingDetails = response.getData();
                    // getBookingStatus is compared directly, so a null status throws and falls
                    // into the catch below, which closes the sheet with the generic message.
                    if (bookingDetails.getBookingStatus().equals("OnRoute")) {
                        if (getApplicationInstance().isMainActivityRunning() && requireActivity() instanceof MainActivity) {
                            MainActivity activity = (MainActivity) requireActivity();
                            activity.openRideFlowScreen(bookingDetails.getId());
                        } else {
                            // The relaunched main screen receives "type" set to
                            // "booking_offer_accepted" and the booking id, so it can open the
                            // ride.
                            Bundle extras = new Bundle();
                            extras.putString("type", "booking_offer_accepted");
                            extras.putString("bookingId", bookingDetails.getId());
                            NotificationUtils.relaunchMainIntent(getActivity(), extras);
                        }
                    } else {
                        Timber.e("Booking status is not ENROUTE!");
                        sendRefreshBroadcast();
                        UIStyleUtils.showBannerToast(requireContext(), getString(R.string.accepted_offer_alert));
                    }
                    closeDialog();
                } else if (response.getStatus() == Result.Status.ERROR) {
                    String errorMsg = response.getErrorMessage();
                    UIStyleUtils.showBannerToast(getApplicationInstance(), errorMsg);
                    closeDialog();
                }
            }
        } catch (Exception ex) {
            Timber.e(new BookingOfferException("Error occurred after detail API is called on id [" + mPayload.getLocalId() + "]", ex));
            closeDialogWithMessage("Some error occurred while accepting offer!");
        }
    }

    /**
     * Used when a callback throws. It refreshes the list, shows the message and closes.
     */
    private void closeDialogWithMessage(String message) {
        sendRefreshBroadcast();
        UIStyleUtils.showBannerToast(getApplicationInstance(), message);
        closeDialog();
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this process get
     * the refresh request. requireActivity makes this throw when the fragment is detached.
     */
    private void sendRefreshBroadcast() {
        // Ask listeners to refresh the booking list
        Intent pushNotification = new Intent("com.jafexecutive.android.driverApp.broadcast");
        pushNotification.putExtra("broadcast_intent", "refresh_booking");
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(pushNotification);
    }

    /**
     * Follows the same pattern as the accept callback: LOADING shows the progress dialog and stops
     * the countdown and tone. Both success and error close the sheet, but only success logs the
     * rejection.
     */
    @Override
    public void onRejectOfferResponse(Result<GenericBooleanResponse> response) {
        if (isActivityRunning()) {
            isProcessing(response.getStatus() == Result.Status.LOADING);

            // disable the buttons...
            llAcceptOfferLayout.setEnabled(false);
            flRejectOfferLayout.setEnabled(false);

            if (response.getStatus() == Result.Status.LOADING) {
                stopOfferExpiryTimer();
                stopAlertPlayer();
            }

            if (response.getStatus() == Result.Status.SUCCESS) {
                logRejectionEvent();
                closeDialog();
            } else if (response.getStatus() == Result.Status.ERROR) {
                UIStyleUtils.showBannerToast(getApplicationInstance(), response.getErrorMessage());
                closeDialog();
            }
        }
    }

    /**
     * Holds the fragment only weakly, so a pending request does not keep a dismissed fragment
     * alive. The token, API service and error handler are captured in the constructor on the UI
     * thread, because doInBackground must not touch the fragment.
     */
    private static final class AsyncUpdateAcceptStatusTask extends AsyncTask<String, Void, Result<GenericBooleanResponse>> {

        private final BookingsAPIInterface apiService;
        private final ApiErrorHandler errorHandler;
        private final String accessToken;
        private final WeakReference<BookingOfferBottomDialogFragment> uiRef;

        AsyncUpdateAcceptStatusTask(BookingOfferBottomDialogFragment ui) {
            uiRef = new WeakReference<>(ui);
            accessToken = ui.mAccessToken;
            apiService = ui.getApplicationInstance().getRetrofitInstance(BookingsAPIInterface.class);
            errorHandler = new ApiErrorHandler(ui.getApplicationInstance());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before the request, so the LOADING state reaches
            // the fragment before any network work starts.
            if (uiRef.get() != null)
                uiRef.get().onAcceptOfferResponse(Result.loading());
        }

        @Override
        protected Result<GenericBooleanResponse> doInBackground(String... args) {
            try {
                String offerId = args[0];

                Map<String, Object> body = new HashMap<>();
                body.put("offerId", offerId);

                Call<GenericBooleanResponse> call = apiService.bookingOfferAccept(accessToken, body);
                Response<GenericBooleanResponse> response = call.execute();

                // A 2xx reply returns the body. For a 500, the JSON error body's "message" becomes
                // the error text. Any other code, or a 500 without a body, gives a generic
                // message. A body that is not valid JSON, or has no "message", throws into the
                // catch below.
                if (response.isSuccessful())
                    return Result.success(response.body());
                else if (response.code() == 500) {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        String errorStream = errorBody.string();
                        JSONObject errorObject = new JSONObject(errorStream);
                        return Result.error(new IllegalArgumentException(errorObject.getString("message")));
                    } else
                        return Result.error(new IllegalArgumentException("Something went wrong!"));
                } else
                    return Result.error(new IllegalArgumentException("Something went wrong!"));
            } catch (Exception ex) {
                Timber.e(ex, "Failed to update offer accept status!");
                // Network and parse failures are turned into a display message by ApiErrorHandler
                // and wrapped as an error Result, so the UI always gets a Result, never an
                // exception.
                return Result.error(new IllegalArgumentException(errorHandler.getErrorMessage(ex)));
            }
        }

        @Override
        protected void onPostExecute(Result<GenericBooleanResponse> response) {
            super.onPostExecute(response);
            // If the fragment has already been garbage-collected, the result is dropped without
            // notice.
            if (uiRef.get() != null)
                uiRef.get().onAcceptOfferResponse(response);
        }
    }

    /**
     * Fire-and-forget read receipt. It holds no fragment reference, only logs failures, and
     * reports nothing back to the UI.
     */
    private static final class AsyncUpdateReadStatusTask extends AsyncTask<String, Void, Void> {

        private final BookingsAPIInterface apiService;
        private final String accessToken;

        AsyncUpdateReadStatusTask(BookingOfferBottomDialogFragment ui) {
            accessToken = ui.mAccessToken;
            apiService = ui.getApplicationInstance().getRetrofitInstance(BookingsAPIInterface.class);
        }

        @Override
        protected Void doInBackground(String... args) {
            try {
                String offerId = args[0];

                Map<String, Object> body = new HashMap<>();
                body.put("offerId", offerId);

                apiService.bookingOfferRead(accessToken, body).execute();
            } catch (Exception ex) {
                Timber.e(ex, "Failed to update offer read status!");
            }
            return null;
        }
    }

    /**
     * Fetches the booking by id for the en-route check. It uses the same weak reference and
     * LOADING pattern as the accept task.
     */
    private static final class AsyncFetchBookingDetailTask extends AsyncTask<String, Void, Result<BookingDetails>> {

        private final BookingsAPIInterface apiService;
        private final ApiErrorHandler errorHandler;
        private final String accessToken;
        private final WeakReference<BookingOfferBottomDialogFragment> uiRef;

        AsyncFetchBookingDetailTask(BookingOfferBottomDialogFragment ui) {
            uiRef = new WeakReference<>(ui);
            accessToken = ui.mAccessToken;
            apiService = ui.getApplicationInstance().getRetrofitInstance(BookingsAPIInterface.class);
            errorHandler = new ApiErrorHandler(ui.getApplicationInstance());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (uiRef.get() != null)
                uiRef.get().onBookingDetailResponse(Result.loading());
        }

        @Override
        protected Result<BookingDetails> doInBackground(String... args) {
            try {
                String bookingId = args[0];

                Map<String, Object> body = new HashMap<>();
                body.put("bookingId", bookingId);

                Call<BookingDetails> call = apiService.getBookingDetails(accessToken, body);
                Response<BookingDetails> response = call.execute();

                // A non-2xx reply uses the HTTP reason phrase from response.message() as the error
                // text, which can be empty. The error body is not parsed, unlike in the accept
                // task.
                if (response.isSuccessful())
                    return Result.success(response.body());
                else
                    return Result.error(new IllegalArgumentException(response.message()));
            } catch (Exception ex) {
                Timber.e(ex, "Failed to fetch booking detail!");
                return Result.error(new IllegalArgumentException(errorHandler.getErrorMessage(ex)));
            }
        }

        @Override
        protected void onPostExecute(Result<BookingDetails> response) {
            super.onPostExecute(response);
            if (uiRef.get() != null)
                uiRef.get().onBookingDetailResponse(response);
        }
    }

}
