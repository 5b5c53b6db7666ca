/*
 * Tracks the active ride and loads app-wide configuration. The active booking id comes from a
 * socket-delivered price model first and from a fetched booking detail second. fetchBookingDetail
 * stores the fetched detail and reports progress through a single-event LiveData. On construction,
 * the zone config and rejection reasons are requested together, the reasons are saved in the
 * session, and decoded zone boundaries are handed to the application object.
 */
package com.caltelin.driverapp.common.viewmodels;

import android.app.Application;

import com.caltelin.ApplicationClass;
import com.caltelin.driver.settings.SessionManager;
import com.caltelin.driverapp.base.RxAndroidViewModel;
import com.caltelin.driverapp.bookings.models.BookingDetails;
import com.caltelin.driverapp.bookings.models.BookingPriceModel;
import com.caltelin.driverapp.common.api.RxNodeAPI;
import com.caltelin.driverapp.common.models.Result;
import com.caltelin.driverapp.common.models.lanratro.LanraTroConfig;
import com.caltelin.driverapp.common.models.lanratro.OperationalZone;
import com.caltelin.driverapp.common.network.RxNodeService;
import com.caltelin.driverapp.common.utils.CollectionUtils;
import com.caltelin.driverapp.common.utils.PolylineEncoding;
import com.caltelin.driverapp.common.utils.SingleLiveEvent;
import com.caltelin.driverapp.common.utils.StringUtils;
import com.caltelin.driverapp.repos.BookingRepository;
import com.caltelin.driverapp.repos.Cab9Repository;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class MainViewModel extends RxAndroidViewModel {

    // region Properties
    private final SessionManager mSessionManager;
    private final BookingRepository mBookingRepo;
    private final Cab9Repository mCab9Repo;

    /**
     * This is set from outside the class. When it carries a non-empty booking id, that id takes
     * priority over currentBooking in getCurrentBookingId.
     */
    public BookingPriceModel socketBookingModel = null;
    public BookingDetails currentBooking = null;
    public SingleLiveEvent<Result<BookingDetails>> bookingDetailResult = new SingleLiveEvent<>();
    // endregion Properties

    public MainViewModel(Application application) {
        super(application);
        mSessionManager = SessionManager.getInstance(application);
        final RxNodeAPI rxNodeApi = RxNodeService.getInstance((ApplicationClass) application).getApiClient();
        mBookingRepo = new BookingRepository(rxNodeApi);
        mCab9Repo = new Cab9Repository(rxNodeApi);
        fetchAppConfig();
    }

    public String getCurrentBookingId() {
        String bookingId = socketBookingModel != null && socketBookingModel.getBookingId() != null
                ? socketBookingModel.getBookingId()
                : null;
        // Falls back when the socket id is null or empty. With no socket model and a fetched
        // booking whose id is set, that id is returned; with neither source set, the result is
        // null.
        if (StringUtils.isNullOrEmpty(bookingId) && currentBooking != null && currentBooking.getId() != null) {
            bookingId = currentBooking.getId();
        }
        return bookingId;
    }

    public void fetchBookingDetail(final String bookingId) {
        mDisposable.add(mBookingRepo.getBookingDetails(bookingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> bookingDetailResult.setValue(Result.loading()))
                .subscribe(
                        bookingResult -> {
                            // A null reply leaves currentBooking and the last emitted state
                            // unchanged.
                            if (bookingResult == null) {
                                return;
                            }
                            currentBooking = bookingResult;
                            bookingDetailResult.setValue(Result.success(bookingResult));
                        },
                        error -> bookingDetailResult.setValue(Result.error(error))
                )
        );
    }

    public void fetchAppConfig() {
        // zip waits for both requests. If either one fails, the combiner never runs, nothing is
        // saved, and the error is only logged.
        mDisposable.add(Single.zip(
                mCab9Repo.getLanraTroConfig(),
                mCab9Repo.getRejectionReason(),
                (lanraTroConfig, rejectionReason) -> {
                    final String reasons = rejectionReason.string();
                    // The reasons are stored only when non-empty, so an empty reply keeps whatever
                    // reasons the session already holds.
                    if (!StringUtils.isNullOrEmpty(reasons)) {
                        mSessionManager.updateRejectionReasons(reasons);
                    }
                    updateLanraTroConfig(lanraTroConfig);
                    // The boolean only signals success for the log line; the real results are the
                    // side effects above.
                    return true;
                }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> Timber.d("### App config updated! ###".toUpperCase()),
                        Timber::e
                )
        );
    }

    private void updateLanraTroConfig(LanraTroConfig lanraTroConfig) {
        // With no config or no zones, the application's stored config is left as it was.
        if (lanraTroConfig != null && !CollectionUtils.isNullOrEmpty(lanraTroConfig.operationalZones)) {
            // LinkedHashMap keeps zones in the order the config lists them. A repeated zone id
            // keeps its first position but takes the later zone's boundary.
            final Map<String, List<LatLng>> lanraTroZoneBoundaryMap = new LinkedHashMap<>();
            for (OperationalZone zone : lanraTroConfig.operationalZones) {
                // Each zone's encoded overview polyline is decoded into the boundary points stored
                // under that zone's id.
                List<LatLng> latLngList = PolylineEncoding.decode(zone.overviewPolyline);
                lanraTroZoneBoundaryMap.put(zone.id, latLngList);
            }
            ((ApplicationClass) getApplication()).updateLanraTroConfig(lanraTroConfig, lanraTroZoneBoundaryMap);
        }
    }

    /**
     * After this call, getCurrentBookingId returns null until one of the two sources is set again.
     */
    public void releaseCurrentBookingData() {
        socketBookingModel = null;
        currentBooking = null;
    }
}
