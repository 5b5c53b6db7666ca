/*
 * Holds map state for the driver: the last two reported locations, a heatmap list fetched for a
 * chosen time window, and zonal overviews polled once a minute around the current location. Each
 * fetch runs on the io scheduler and publishes loading, success or error Results through LiveData
 * that observers read. Both subscriptions are kept in their own fields so each can be cancelled
 * separately, and onCleared disposes both. setCurrentUserLocation must have been called before
 * periodic zonal fetching starts, because every poll reads the current location.
 */
package com.caltelin.driverapp.common.viewmodels;

import android.app.Application;
import android.location.Location;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.base.RxAndroidViewModel;
import com.caltelin.driverapp.common.api.RxNodeAPI;
import com.caltelin.driverapp.common.models.HeatMapData;
import com.caltelin.driverapp.common.models.Result;
import com.caltelin.driverapp.common.models.ZonalOverview;
import com.caltelin.driverapp.common.network.RxNodeService;
import com.caltelin.driverapp.common.utils.heatmap.HeatmapInterval;
import com.caltelin.driverapp.repos.HomeRepository;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeViewModel extends RxAndroidViewModel {

    private Location mCurrentLocation;
    private Location mPreviousLocation;
    private final HomeRepository mZonalRepo;
    @Nullable
    private Disposable mHeatmapDisposable;
    @Nullable
    private Disposable mZonalDisposable;

    private final MutableLiveData<Result<List<HeatMapData>>> _heatmapResult = new MutableLiveData<>();
    private final MutableLiveData<Result<List<ZonalOverview>>> _zonalResult = new MutableLiveData<>();

    public HomeViewModel(Application application) {
        super(application);
        final ApplicationClass ac = (ApplicationClass) application;
        final RxNodeAPI rxNodeApi = RxNodeService.getInstance(ac).getApiClient();
        mZonalRepo = new HomeRepository(rxNodeApi);
    }

    /**
     * Moves the old current location into the previous slot. After the first call the previous
     * location is null, and after two calls it holds the first location.
     */
    public void setCurrentUserLocation(Location location) {
        this.mPreviousLocation = this.mCurrentLocation;
        this.mCurrentLocation = location;
    }

    public Location getCurrentUserLocation() {
        return mCurrentLocation;
    }

    public Location getPreviousUserLocation() {
        return mPreviousLocation;
    }

    public LiveData<Result<List<HeatMapData>>> getHeatmapData() {
        return _heatmapResult;
    }

    public void fetchHeatmapData(final HeatmapInterval interval) {
        // Cancelling the earlier request means only the most recently requested interval can write
        // to the heatmap LiveData. For example, switching from 15 to 60 minutes drops any late
        // 15-minute reply.
        if (mHeatmapDisposable != null) {
            mHeatmapDisposable.dispose();
        }
        mHeatmapDisposable = mZonalRepo.getHeatmapData(interval)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> _heatmapResult.setValue(Result.loading()))
                .subscribe(
                        resultList -> _heatmapResult.setValue(Result.success(resultList)),
                        error -> _heatmapResult.setValue(Result.error(error))
                );
    }

    public LiveData<Result<List<ZonalOverview>>> getZonalResult() {
        return _zonalResult;
    }

    public void fetchZonalDataPeriodically() {
        // The timer first ticks after 1 ms and then every 60,000 ms. Each tick starts one zonal
        // request for whatever location is held at that moment.
        mZonalDisposable = Observable.interval(1, 60 * 1_000, TimeUnit.MILLISECONDS)
                .flatMap(timer -> {
                    final LatLng lng = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                    return mZonalRepo.getZonalOverview(lng)
                            .subscribeOn(Schedulers.io())
                            .toObservable()
                            .onErrorResumeNext(error -> {
                                _zonalResult.postValue(Result.error(error));
                                return Observable.empty();
                            });
                })
                .doOnSubscribe(disposable -> _zonalResult.setValue(Result.loading()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resultList -> _zonalResult.setValue(Result.success(resultList)),
                        error -> _zonalResult.setValue(Result.error(error))
                );
    }

    /**
     * Does nothing when polling was never started or has already been cancelled.
     */
    public void stopZonalPeriodicFetch() {
        if (mZonalDisposable != null && !mZonalDisposable.isDisposed()) {
            mZonalDisposable.dispose();
        }
    }

    @Override
    protected void onCleared() {
        if (mHeatmapDisposable != null && !mHeatmapDisposable.isDisposed()) {
            mHeatmapDisposable.dispose();
        }
        stopZonalPeriodicFetch();
        super.onCleared();
    }
}
