/*
 * Builds and holds the object graph for one activity. The constructor wraps six activity-kind
 * ServiceFactory indices in caching providers. Fragment components and ServiceFactory then read
 * those providers, along with owner.activity and owner.fragmentActivity. The same object answers
 * the view model entry points with twenty class names and a builder that makes one
 * ViewModelComponent per view model. It also hands out builders that make one FragmentComponent
 * per fragment. A RetainedComponent builder creates each instance and passes itself in as
 * retainedComponent.
 */
package app.di;

import android.app.Activity;
import android.content.Context;

import app.booking.BookingActivityInjector;
import app.home.flow.HomeActivityInjector;
import app.login.LoginActivityInjector;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.caltelin.driver.utils.ConnectivityLiveData;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import diagnostic.DiagnosticActivityInjector;

import lanratro.LanraTroActivityInjector;

import java.util.Set;

import javax.inject.Provider;

import search.SearchActivityInjector;

public final class ActivityComponent implements DiagnosticActivityInjector, BookingActivityInjector, LanraTroActivityInjector, HomeActivityInjector, LoginActivityInjector, SearchActivityInjector, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentBuilderEntryPoint, dagger.hilt.android.components.ActivityComponent, GeneratedComponent {
    /**
     * The anonymous fragment builder below passes this on, so each FragmentComponent reaches
     * onlineTicker, dashboardWebView, jobInProgressManager and connectivityLiveData of this very
     * activity component.
     */
    public final ActivityComponent self = this;
    public final AppComponent appComponent;
    public final RetainedComponent retainedComponent;
    public final Activity activity;
    /**
     * These are raw Provider types, so every reader casts the result, and a type mismatch only
     * appears at runtime as a ClassCastException. Activity-kind indices in ServiceFactory are: 0
     * speech recognizer handler, 1 job in progress manager, 2 notification player, 3 dashboard web
     * view, 4 FragmentActivity, 5 online ticker.
     */
    public final Provider speechRecognizerHandler;
    public final Provider jobInProgressManager;
    public final Provider inAppNotificationPlayer;
    public final Provider fragmentActivity;
    public final Provider dashboardWebView;
    public final Provider onlineTicker;

    public ActivityComponent(AppComponent appComponent, RetainedComponent retainedComponent, Activity activity) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.activity = activity;
        // DoubleCheck runs the factory at most once, on the first get, and locks so concurrent
        // first calls still get one instance. Every later get on this component returns that
        // cached object.
        this.speechRecognizerHandler = DoubleCheck.provider(new ServiceFactory(appComponent, this, 0, 0));
        this.jobInProgressManager = DoubleCheck.provider(new ServiceFactory(appComponent, this, 1, 0));
        this.inAppNotificationPlayer = DoubleCheck.provider(new ServiceFactory(appComponent, this, 2, 0));
        // Index 4 is the FragmentActivity cast. It sits behind a SingleCheck rather than a
        // DoubleCheck, and it is built before dashboardWebView because index 3 reads
        // this.fragmentActivity.
        ServiceFactory fragmentActivityFactory = new ServiceFactory(appComponent, this, 4, 0);
        // SingleCheck also caches after the first get but takes no lock, so threads racing on the
        // first call may each run the cast; either way they get the same activity reference.
        this.fragmentActivity = SingleCheck.provider(fragmentActivityFactory);
        this.dashboardWebView = DoubleCheck.provider(new ServiceFactory(appComponent, this, 3, 0));
        this.onlineTicker = DoubleCheck.provider(new ServiceFactory(appComponent, this, 5, 0));
    }

    /**
     * Nothing caches this: every call builds a new ConnectivityLiveData on the application
     * context, so each fragment that FragmentComponent.inject fills gets its own instance.
     * checkNotNullFromProvides throws NullPointerException if the context comes back null.
     */
    public final ConnectivityLiveData connectivityLiveData() {
        Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
        Preconditions.checkNotNullFromProvides(context);
        return new ConnectivityLiveData(context);
    }

    /**
     * The order must match the view model indices in ServiceFactory. ImmutableSet.of takes six
     * leading names and then an array holding the remaining fourteen, for twenty in total.
     */
    public static Set<String> viewModelClassNames() {
        // ImmutableSet.of builds a new set on each call and keeps insertion order. A repeated name
        // would be dropped, leaving fewer than twenty keys.
        return ImmutableSet.of("com.caltelin.driver.ui.booking.expense.AddBookingExpenseViewModel",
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

    @Override
    public Set<String> getViewModelKeys() {
        // Gives the same names that getHiltInternalFactoryFactory passes on, so both entry points
        // agree on which view models exist.
        return viewModelClassNames();
    }

    /** Each view model gets its own component, holding its saved state. */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        // Each call makes a fresh builder, so saved state set for one view model never reaches
        // another's component; savedStateHandle stays null unless it is set before build.
        return new ViewModelComponentBuilder() {
            private SavedStateHandle savedStateHandle;

            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                this.savedStateHandle = handle;
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                // Accepts the lifecycle only to continue the builder chain; nothing stores it, and
                // build passes on just the saved state handle.
                return this;
            }

            @Override
            public dagger.hilt.android.components.ViewModelComponent build() {
                // The view model component receives the app and retained components and the
                // handle, but no reference to this activity component.
                return new ViewModelComponent(appComponent, retainedComponent, savedStateHandle);
            }
        };
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Built anew on every call from a new name set and a new builder. FragmentComponent
        // delegates here, so fragments use the activity's keys.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelClassNames(), getViewModelComponentBuilder());
    }

    /** Each fragment of this activity gets its own component. */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // fragment(...) must be called before build, or the component is constructed with a null
        // fragment.
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                this.fragment = fragment;
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build() {
                // self is this enclosing activity component, so fragment injection reads this
                // activity's cached providers rather than building new ones.
                return new FragmentComponent(appComponent, self, retainedComponent, fragment);
            }
        };
    }
}
