package app.di;

import android.app.Activity;
import android.content.Context;

import app.booking.BookingActivityInjector;
import app.home.flow.HomeActivityInjector;
import app.login.LoginActivityInjector;

import checks.NullChecks;

import collections.StringSet;

import com.caltelin.driver.utils.ConnectivityLiveData;

import components.ComponentMarker;

import diagnostic.DiagnosticActivityInjector;

import entrypoints.ActivityEntryPoint;
import entrypoints.ViewModelKeysEntryPoint;

import lanratro.LanraTroActivityInjector;

import inject.InstanceProvider;

import managers.FragmentComponentBuilderEntryPoint;

import scoping.CachedProvider;
import scoping.LazyProvider;

import search.SearchActivityInjector;

/**
 * Activity-scoped component. Each provider below is created once per activity, and its cached
 * instance lives as long as this component does.
 */
public final class ActivityComponent implements DiagnosticActivityInjector, BookingActivityInjector, LanraTroActivityInjector, HomeActivityInjector, LoginActivityInjector, SearchActivityInjector, ActivityEntryPoint, ViewModelKeysEntryPoint, FragmentComponentBuilderEntryPoint, ComponentMarker {
    public final ActivityComponent self = this;
    public final AppComponent appComponent;
    public final RetainedComponent retainedComponent;
    public final Activity activity;
    public final InstanceProvider speechRecognizerHandler;
    public final InstanceProvider jobInProgressManager;
    public final InstanceProvider inAppNotificationPlayer;
    public final InstanceProvider fragmentActivity;
    public final InstanceProvider dashboardWebView;
    public final InstanceProvider onlineTicker;

    public ActivityComponent(AppComponent appComponent, RetainedComponent retainedComponent, Activity activity) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.activity = activity;
        // The argument order is appComponent, owner, index, kind, so 0 is the index here and the
        // kind is 0, meaning activity.
        this.speechRecognizerHandler = CachedProvider.of(new ServiceFactory(appComponent, this, 0, 0));
        this.jobInProgressManager = CachedProvider.of(new ServiceFactory(appComponent, this, 1, 0));
        this.inAppNotificationPlayer = CachedProvider.of(new ServiceFactory(appComponent, this, 2, 0));
        // Index 4 is the FragmentActivity cast. It sits behind a LazyProvider rather than a
        // CachedProvider, and it is built before dashboardWebView because index 3 reads
        // this.fragmentActivity.
        ServiceFactory fragmentActivityFactory = new ServiceFactory(appComponent, this, 4, 0);
        LazyProvider lazyProvider = new LazyProvider();
        // UNSET marks that nothing has been computed yet. The delegate then runs on the first
        // get().
        lazyProvider.instance = LazyProvider.UNSET;
        lazyProvider.delegate = fragmentActivityFactory;
        this.fragmentActivity = lazyProvider;
        // Must come after fragmentActivity is assigned, since the factory reads
        // owner.fragmentActivity when get() runs.
        this.dashboardWebView = CachedProvider.of(new ServiceFactory(appComponent, this, 3, 0));
        this.onlineTicker = CachedProvider.of(new ServiceFactory(appComponent, this, 5, 0));
    }

    /**
     * Not cached, so each call returns a new ConnectivityLiveData on the application context.
     */
    public final ConnectivityLiveData connectivityLiveData() {
        Context context = appComponent.applicationContextModule.applicationContext;
        NullChecks.checkProvided(context);
        return new ConnectivityLiveData(context);
    }

    /**
     * The order must match the view model indices in ServiceFactory. StringSet.of takes six
     * leading names and then an array holding the remaining fourteen, for twenty in total.
     */
    public final StringSet viewModelClassNames() {
        return StringSet.of("com.caltelin.driver.ui.booking.expense.AddBookingExpenseViewModel",
                "com.caltelin.driver.ui.home.AppConfigViewModel", "com.caltelin.driver.settings.ble.BluetoothTestViewModel",
                "com.caltelin.driver.ui.booking.detail.BookingDetailViewModel",
                "com.caltelin.driver.ui.booking.history.BookingHistoryViewModel",
                "com.caltelin.driver.ui.booking.offers.BookingOfferViewModel",
                new String[]{"com.caltelin.driver.ui.booking.ongoing.IxleMexViewModel",
                "com.caltelin.driver.ui.chat.ChatViewModel", "com.caltelin.driver.ui.lanratro.CreateLanraTroBookingViewModel",
                "com.caltelin.driver.ui.home.HomeViewModel",
                "com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailViewModel",
                "com.caltelin.driver.ui.booking.bid.JobPoolBidViewModel", "com.caltelin.driver.ui.login.LoginViewModel",
                "com.caltelin.driver.ui.account.payments.PaymentViewModel",
                "com.caltelin.driver.ui.account.profile.ProfileViewModel", "com.caltelin.driver.ui.search.SearchPlaceViewModel",
                "com.caltelin.driver.ui.account.settings.SettingsViewModel",
                "com.caltelin.driver.ui.booking.upcoming.UpcomingBookingViewModel",
                "com.caltelin.driver.ui.account.vehicle.VehicleViewModel", "com.caltelin.driver.ui.zone.ZoneViewModel"});
    }
}
