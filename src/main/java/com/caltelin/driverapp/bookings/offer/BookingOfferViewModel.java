/*
 * Drives a booking-offer screen. setBookingOffer stores the payload and pushes it into
 * offerPayloadData, and the many mapped LiveData fields turn it into display text and View
 * visibility constants, several of them gated by SessionManager flags. Setting an offer also
 * starts a main-thread countdown toward the payload's expiry, marks the offer read, refreshes
 * mobile state and clears the session's stored offer. Accept, reject and booking-detail requests
 * go through BookingRepository on the io scheduler and are observed on the main thread, where each
 * reports loading, success or error through its own event. setBookingOffer must come first,
 * because the read, detail, accept and reject calls all read offerPayload.
 */
package com.caltelin.driverapp.bookings.offer;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.caltelin.ApplicationClass;
import com.caltelin.driver.settings.SessionManager;
import com.caltelin.driverapp.base.RxAndroidViewModel;
import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.caltelin.driverapp.bookings.models.BookingOfferPayload;
import com.caltelin.driverapp.common.models.MobileState;
import com.caltelin.driverapp.common.models.Result;
import com.caltelin.driverapp.common.network.RxNodeService;
import com.caltelin.driverapp.common.utils.SingleLiveEvent;
import com.caltelin.driverapp.common.utils.StringUtils;
import com.caltelin.driverapp.common.utils.Utils;
import com.caltelin.driverapp.repos.BookingRepository;
import com.excel.cab9.driversapp.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import timber.log.Timber;

/**
 * Rx subscriptions are added to the inherited mDisposable container, and the countdown handler is
 * owned here and stopped in onCleared.
 */
public class BookingOfferViewModel extends RxAndroidViewModel {
    public BookingOfferPayload offerPayload;
    public BookingDetails bookingDetails;
    private MobileState mobileState;
    /**
     * Returns the application-wide state until fetchMobileState has succeeded for this instance,
     * after which the locally fetched value wins.
     */
    public MobileState getMobileState() {
        if (mobileState != null)
            return mobileState;
        else
            return ((ApplicationClass)getApplication()).getMobileState();
    }

    private final SessionManager mSessionManager;
    private final BookingRepository mBookingRepo;
    private Handler mOfferExpiryHandler;
    /**
     * Set once from the expiry instant in setBookingOffer and then lowered by 1000 on each tick,
     * without being re-read from the clock.
     */
    private long timeRemainingInMillis;
    /**
     * A single Runnable instance reposts itself on every tick, so there is only ever one chain of
     * callbacks to cancel.
     */
    private final Runnable mOfferExpiryRunnable = this::updateExpiryTimer;

    /**
     * Source for every mapped field below, so each mapping reruns whenever a new offer is set.
     */
    private final MutableLiveData<BookingOfferPayload> offerPayloadData = new MutableLiveData<>();

    /**
     * Shows the booked time as HH:mm in the offset carried by the string. A null or empty value,
     * or any parse failure, yields null.
     */
    public LiveData<String> bookingCreationTime = Transformations.map(offerPayloadData, offer -> {
        if (!StringUtils.isNullOrEmpty(offer.getBookedDateTime())) {
            try {
                final OffsetDateTime bookedDate = OffsetDateTime.parse(offer.getBookedDateTime());
                final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
                return formatter.format(bookedDate);
            } catch (Exception ignored) {
            }
        }

        return null;
    });

    public LiveData<String> bookingVehicleType = Transformations.map(offerPayloadData, BookingOfferPayload::getVehicleTypeName);
    public LiveData<String> bookingCommission = Transformations.map(offerPayloadData, new Function1<BookingOfferPayload, String>() {
        @Override
        public String invoke(BookingOfferPayload input) {
            // Commission text appears only when the session setting is on and the amount is
            // non-null and above zero. bookingCommissionVisibility repeats the same test so text
            // and visibility always agree.
            if (mSessionManager.isCommissionOnOfferEnabled() && input.getDriverCommission() != null && input.getDriverCommission() > 0)
                return Utils.prefixCurrencySymbol(getApplication(), input.getDriverCommission());

            return null;
        }
    });
    public LiveData<Integer> bookingCommissionVisibility = Transformations.map(offerPayloadData, new Function1<BookingOfferPayload, Integer>() {
        @Override
        public Integer invoke(BookingOfferPayload input) {
            if (mSessionManager.isCommissionOnOfferEnabled() && input.getDriverCommission() != null && input.getDriverCommission() > 0)
                return View.VISIBLE;

            return View.GONE;
        }
    });

    /**
     * Reads the offerPayload field rather than the emitted value. This gives the same result
     * because setBookingOffer assigns the field before calling setValue, and that order must be
     * kept.
     */
    public LiveData<String> offerType = Transformations.map(offerPayloadData, payload -> offerPayload.getOfferType());
    public LiveData<Integer> offerTypeVisibility = Transformations.map(offerPayloadData, payload -> {
        if (StringUtils.isNullOrEmpty(offerPayload.getOfferType()))
            return View.GONE;

        return View.VISIBLE;
    });

    public LiveData<String> pickupLabel = Transformations.map(offerPayloadData, payload -> {
        // A positive pickup time becomes a quantity label. Null or zero falls back to the generic
        // pickup label.
        if (payload.getPickupTime() != null && payload.getPickupTime() > 0)
            return StringUtils.getQuantityText(getApplication(), R.plurals.pl_pickup_min_duration_label, R.string.zero_min_pickup_duration_label, payload.getPickupTime());

        return getApplication().getString(R.string.label_pickup);
    });

    /**
     * A value of 3 renders as "3 mi". Null or non-positive yields null, which
     * pickupDistanceVisibility pairs with GONE.
     */
    public LiveData<String> pickupDistance = Transformations.map(offerPayloadData, payload -> {
        if (payload.getPickupDistance() != null && payload.getPickupDistance() > 0)
            return payload.getPickupDistance() + " mi";

        return null;
    });

    public LiveData<Integer> pickupDistanceVisibility = Transformations.map(offerPayloadData, payload -> {
        if (payload.getPickupDistance() != null && payload.getPickupDistance() > 0)
            return View.VISIBLE;

        return View.GONE;
    });

    public LiveData<String> pickupAddress = Transformations.map(offerPayloadData, BookingOfferPayload::getPickupStopSummary);

    public LiveData<Integer> dropGrpVisibility = Transformations.map(offerPayloadData, new Function1<BookingOfferPayload, Integer>() {
        @Override
        public Integer invoke(BookingOfferPayload input) {
            // The drop group needs both the session flag and a non-empty drop-off summary.
            if (mSessionManager.isDropOnOfferEnabled() && !StringUtils.isNullOrEmpty(input.getDropOffStopSummary()))
                return View.VISIBLE;

            return View.GONE;
        }
    });
    public LiveData<String> dropLabel = Transformations.map(offerPayloadData, payload -> {
        // Uses the same plural and zero resources as pickupLabel, but driven by the estimated
        // duration. Null or zero shows the generic drop label.
        if (payload.getEstimatedDuration() != null && payload.getEstimatedDuration() > 0)
            return StringUtils.getQuantityText(getApplication(), R.plurals.pl_pickup_min_duration_label, R.string.zero_min_pickup_duration_label, payload.getEstimatedDuration());

        return getApplication().getString(R.string.label_drop);
    });

    public LiveData<String> dropDistance = Transformations.map(offerPayloadData, payload -> {
        if (payload.getEstimatedDistance() != null && payload.getEstimatedDistance() > 0)
            return payload.getEstimatedDistance() + " mi";

        return null;
    });

    public LiveData<Integer> dropDistanceVisibility = Transformations.map(offerPayloadData, payload -> {
        if (payload.getEstimatedDistance() != null && payload.getEstimatedDistance() > 0)
            return View.VISIBLE;

        return View.GONE;
    });
    public LiveData<String> dropAddress = Transformations.map(offerPayloadData, BookingOfferPayload::getDropOffStopSummary);
    /**
     * Counts stops beyond the first two, so 4 stops gives a quantity of 2. Two or fewer yields
     * null, and stopCountVisibility is GONE in that case.
     */
    public LiveData<String> stopCount = Transformations.map(offerPayloadData, payload -> {
        if (payload.getStops() != null && payload.getStops() > 2)
            return StringUtils.getQuantityText(getApplication(), R.plurals.pl_stop_count, R.string.zero_stop_count, (payload.getStops() - 2));

        return null;
    });
    public LiveData<Integer> pickupVisibility = Transformations.map(offerPayloadData, new Function1<BookingOfferPayload, Integer>() {
        @Override
        public Integer invoke(BookingOfferPayload input) {

            if (mSessionManager.isPickupOnOfferEnabled())
                return View.VISIBLE;

            return View.GONE;
        }
    });

    /**
     * Exact inverse of pickupVisibility: the alert label shows only when pickup details are
     * hidden.
     */
    public LiveData<Integer> alertLabelVisibility = Transformations.map(offerPayloadData, new Function1<BookingOfferPayload, Integer>() {
        @Override
        public Integer invoke(BookingOfferPayload input) {

            if (mSessionManager.isPickupOnOfferEnabled())
                return View.GONE;

            return View.VISIBLE;
        }
    });
    public LiveData<Integer> stopCountVisibility = Transformations.map(offerPayloadData, payload -> {
        if (payload.getStops() != null && payload.getStops() > 2)
            return View.VISIBLE;

        return View.GONE;
    });
    /**
     * Each request result is published as a Result moving from loading to success or error.
     */
    public SingleLiveEvent<Result<BookingDetails>> bookingDetailResult = new SingleLiveEvent<>();
    public SingleLiveEvent<Result<Boolean>> acceptOfferResult = new SingleLiveEvent<>();
    public SingleLiveEvent<Result<Boolean>> rejectOfferResult = new SingleLiveEvent<>();
    /**
     * Written only by updateExpiryTimer, with expiryTimer as its read-only view for observers.
     */
    private final MutableLiveData<String> _expiryTimer = new MutableLiveData<>();
    public LiveData<String> expiryTimer = _expiryTimer;
    /**
     * Set to true once, when the countdown drops below one second.
     */
    public SingleLiveEvent<Boolean> timerExpired = new SingleLiveEvent<>();

    public BookingOfferViewModel(@NonNull Application application) {
        super(application);
        mSessionManager = SessionManager.getInstance(application);
        RxNodeService rxNodeService = RxNodeService.getInstance(((ApplicationClass) application));
        mBookingRepo = new BookingRepository(rxNodeService.getApiClient());
    }

    /**
     * The order matters here. The field must be set before setValue so that the offerType mappings
     * see it, and the remaining time must be computed before the timer starts because the first
     * tick runs at once. Instant.parse needs an ISO-8601 instant and throws otherwise. An offer
     * already past its expiry gives a negative remainder and expires on the first tick.
     */
    public void setBookingOffer(BookingOfferPayload bookingOffer) {
        offerPayload = bookingOffer;

        Instant expires = Instant.parse(offerPayload.getExpires());
        timeRemainingInMillis = Duration.between(Instant.now(), expires).toMillis();
        // LiveData.setValue must be called on the main thread, so this method has to be called
        // from it.
        offerPayloadData.setValue(bookingOffer);
        startOfferExpiryTimer();
        fetchMobileState();
        updateOfferAsRead();
        mSessionManager.clearBookingOffer();
    }

    /**
     * The outcome is only logged, so a failure here never reaches the UI.
     */
    public void updateOfferAsRead() {
        mDisposable.add(mBookingRepo.updateOfferReadStatus(offerPayload.getOfferId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        genericBooleanResponse -> Timber.d("Booking offer read status updated -> " + genericBooleanResponse.getSuccess()),
                        error -> Timber.e(error, "Failed to update booking read status with id " + offerPayload.getOfferId())
                ));
    }

    public void fetchMobileState() {
        mDisposable.add(mBookingRepo.getMobileState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        mobileState -> {
                            // Stored both here and on the application, so later getMobileState
                            // calls and other holders of the application see the fresh value.
                            this.mobileState = mobileState;
                            ((ApplicationClass) getApplication()).setMobileState(mobileState);
                        }, error -> Timber.e(error, "Mobile state fetch failed!")));
    }

    public void fetchBookingDetail() {
        // Loading is emitted when the subscription starts, before the request completes.
        mDisposable.add(mBookingRepo.getBookingDetails(offerPayload.getBookingId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> bookingDetailResult.setValue(Result.loading()))
                .subscribe(
                        bookingDetails -> {
                            // Kept in a public field for callers that need the details after the
                            // event has been handled.
                            this.bookingDetails = bookingDetails;
                            bookingDetailResult.setValue(Result.success(bookingDetails));
                        }, (error) -> bookingDetailResult.setValue(Result.error(error))));
    }

    public void acceptOffer() {
        mDisposable.add(mBookingRepo.updateOfferAcceptStatus(offerPayload.getOfferId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> acceptOfferResult.setValue(Result.loading()))
                .subscribe(
                        response -> {
                            // The countdown keeps running while the accept request is in flight
                            // and stops only on the response or error. rejectOffer, by contrast,
                            // stops it before sending.
                            stopOfferExpiryTimer();
                            acceptOfferResult.setValue((Result.success(response.getSuccess())));
                        }, error -> {
                            stopOfferExpiryTimer();
                            acceptOfferResult.setValue((Result.error(error)));
                        }));
    }

    public void rejectOffer(final String reason) {
        stopOfferExpiryTimer();
        mDisposable.add(mBookingRepo.updateOfferRejectStatus(offerPayload.getOfferId(), reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> rejectOfferResult.setValue(Result.loading()))
                .subscribe(
                        response -> rejectOfferResult.setValue((Result.success(response.getSuccess()))),
                        error -> rejectOfferResult.setValue((Result.error(error)))
                ));
    }

    private void startOfferExpiryTimer() {
        // Cancelling first prevents a second setBookingOffer from leaving two tick chains running
        // against the same remaining time.
        stopOfferExpiryTimer();
        mOfferExpiryHandler = new Handler(Looper.getMainLooper());
        // post runs the first tick immediately, and that tick already subtracts one second.
        mOfferExpiryHandler.post(mOfferExpiryRunnable);
    }

    public void stopOfferExpiryTimer() {
        if (mOfferExpiryHandler != null) {
            // A null token removes every pending callback on this handler. Clearing the field
            // makes repeated stops harmless.
            mOfferExpiryHandler.removeCallbacksAndMessages(null);
            mOfferExpiryHandler = null;
        }
    }

    // Ticks once per second, publishing the remaining time as mm:ss until the offer expires.
    private void updateExpiryTimer() {
        final long updatedTime = timeRemainingInMillis - 1000;
        timeRemainingInMillis = updatedTime;
        // With 1,500 ms left, this tick leaves 500, so the timer stops and fires timerExpired.
        // With 65,400 ms, it leaves 64,400 and the else branch runs.
        if (updatedTime < 1000) {
            stopOfferExpiryTimer();
            timerExpired.setValue(true);
        } else {
            int seconds = (int) updatedTime / 1000;
            // Tracing 64,400 ms: 64 seconds gives minutes 1 and seconds 4, shown as "01:04".
            // Minutes wrap within the hour.
            int minutes = seconds % 3600 / 60;
            seconds = seconds % 60;

            final String remainingTime = String.format("%02d:%02d", minutes, seconds);
            _expiryTimer.setValue(remainingTime);
            // Rescheduling happens only in this branch, so once expiry fires no further ticks
            // occur.
            mOfferExpiryHandler.postDelayed(mOfferExpiryRunnable, 1000L);
        }
    }

    @Override
    protected void onCleared() {
        // Cancels pending ticks so the runnable, which refers back to this ViewModel, cannot fire
        // after it is cleared.
        stopOfferExpiryTimer();
        super.onCleared();
    }
}
