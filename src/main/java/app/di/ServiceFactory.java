/*
 * Creates, on each get, the object picked by two numbers: componentKind chooses which component
 * owns the request, and index chooses the object within it. The activity kind reads owner.activity
 * and owner.fragmentActivity from an ActivityComponent. The feature kind builds repositories and
 * managers for a FeatureComponent, several on its task scope. The view model kind builds one of
 * twenty view models for a ViewModelComponent, four of them with its saved state handle.
 * Dependencies come from raw providers on AppComponent and are cast to their types; the factory
 * caches nothing, leaving that to DoubleCheck or SingleCheck wrappers in the owners.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Geocoder;
import android.location.LocationManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.api.BookingService;
import app.api.ChatService;
import app.api.DriverService;
import app.api.GoogleMapsService;
import app.api.MapboxService;
import app.api.RoutingService;
import app.api.SumUpAuthService;
import app.mapper.BookingMapper;
import app.mapper.BookingStatusMapper;
import app.mapper.JobPoolBidMapper;
import app.mapper.PaymentCardMapper;
import app.mapper.PaymentMapper;
import app.mapper.GooglePredictionMapper;

import com.caltelin.driver.base.Cab9DriverApp;
import com.caltelin.driver.data.db.ChatDatabase;
import com.caltelin.driver.data.remote.RemoteConfig;
import com.caltelin.driver.data.repos.AccountRepositoryImpl;
import com.caltelin.driver.data.repos.BookingRepositoryImpl;
import com.caltelin.driver.data.repos.Cab9RepositoryImpl;
import com.caltelin.driver.data.repos.ChatRepositoryImpl;
import com.caltelin.driver.data.repos.JobPoolBidRepositoryImpl;
import com.caltelin.driver.data.repos.MapRepositoryImpl;
import com.caltelin.driver.data.repos.PaymentRepositoryImpl;
import com.caltelin.driver.data.repos.SumUpRepositoryImpl;
import com.caltelin.driver.data.repos.UserManager;
import com.caltelin.driver.di.booking.JobInProgressManager;
import com.caltelin.driver.di.user.UserComponentManager;
import com.caltelin.driver.location.SharedLocationManager;
import com.caltelin.driver.network.ApiErrorHandler;
import com.caltelin.driver.services.SocketManager;
import com.caltelin.driver.settings.AppSettings;
import com.caltelin.driver.settings.SessionManager;
import com.caltelin.driver.settings.ble.BluetoothTestViewModel;
import com.caltelin.driver.ui.account.payments.PaymentViewModel;
import com.caltelin.driver.ui.account.profile.ProfileViewModel;
import com.caltelin.driver.ui.account.settings.SettingsViewModel;
import com.caltelin.driver.ui.account.vehicle.VehicleViewModel;
import com.caltelin.driver.ui.booking.bid.JobPoolBidViewModel;
import com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailViewModel;
import com.caltelin.driver.ui.booking.detail.BookingDetailViewModel;
import com.caltelin.driver.ui.booking.expense.AddBookingExpenseViewModel;
import com.caltelin.driver.ui.booking.history.BookingHistoryViewModel;
import com.caltelin.driver.ui.booking.offers.BookingOfferManager;
import com.caltelin.driver.ui.booking.offers.BookingOfferViewModel;
import com.caltelin.driver.ui.booking.ongoing.IxleMexViewModel;
import com.caltelin.driver.ui.booking.upcoming.UpcomingBookingViewModel;
import com.caltelin.driver.ui.chat.ChatViewModel;
import com.caltelin.driver.ui.dashboard.DashboardWebView;
import com.caltelin.driver.ui.lanratro.CreateLanraTroBookingViewModel;
import com.caltelin.driver.ui.home.AppConfigViewModel;
import com.caltelin.driver.ui.home.BluetoothMeterHandler;
import com.caltelin.driver.ui.home.HomeViewModel;
import com.caltelin.driver.ui.home.OnlineTicker;
import com.caltelin.driver.ui.login.LoginViewModel;
import com.caltelin.driver.ui.search.SearchPlaceViewModel;
import com.caltelin.driver.ui.zone.ZoneViewModel;
import com.caltelin.driver.utils.InAppNotificationPlayer;
import com.caltelin.driver.utils.SpeechRecognizerHandler;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.squareup.moshi.Moshi;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jobpool.JobPoolCache;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class ServiceFactory implements Provider {
    /**
     * Only 0 and 1 are tested; every other value, such as 2, takes the view model branch, so this
     * field has no out-of-range case.
     */
    public final int componentKind;
    public final AppComponent appComponent;
    /**
     * Cast in get to ActivityComponent, FeatureComponent or ViewModelComponent according to
     * componentKind. An owner of the wrong type fails with ClassCastException on the first get,
     * not at construction.
     */
    public final GeneratedComponent owner;
    /**
     * Valid ranges are 0 to 5 for the activity kind, 0 to 12 for the feature kind and 0 to 19 for
     * the view model kind. Anything else throws an AssertionError carrying the index when get
     * runs.
     */
    public final int index;

    /**
     * Arguments come in a different order from the fields: index is third and componentKind last.
     * For example, new ServiceFactory(appComponent, this, 3, 0) is activity kind, index 3.
     */
    public ServiceFactory(AppComponent appComponent, GeneratedComponent owner, int index, int componentKind) {
        this.componentKind = componentKind;
        this.appComponent = appComponent;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Object get() {
        // componentKind selects the owning component: 0 activity, 1 feature, otherwise view model
        switch (componentKind) {
            case 0:
                {
                    AppComponent appComponent = this.appComponent;
                    ActivityComponent owner = (ActivityComponent) this.owner;
                    int index = this.index;
                    Object instance;
                    // The nested ifs peel off indices 0 to 5 in turn, and the innermost test
                    // catches anything outside that range. Trace for index 3: the tests against 0,
                    // 1 and 2 pass through, the test against 3 fails, and its else builds a
                    // DashboardWebView.
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    if (index != 4) {
                                        if (index != 5) {
                                            throw new AssertionError(index);
                                        }
                                        Activity activity = owner.activity;
                                        UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                        // Index 5 builds an OnlineTicker from the activity and the
                                        // app's user component manager; ActivityComponent's
                                        // DoubleCheck keeps one per activity.
                                        instance = new OnlineTicker(activity, userComponentManager);
                                    } else {
                                        Activity activity = owner.activity;
                                        try {
                                            // The cast is the whole result: this branch returns
                                            // the activity itself, typed as FragmentActivity, and
                                            // builds nothing. A null activity passes the cast and
                                            // is caught by the null check below.
                                            instance = (FragmentActivity) activity;
                                        } catch (ClassCastException e) {
                                            // Rethrown as IllegalStateException naming the
                                            // activity, with the ClassCastException kept as the
                                            // cause.
                                            String message = "Expected activity to be a FragmentActivity: " + activity;
                                            throw new IllegalStateException(message, e);
                                        }
                                        // Throws NullPointerException when the activity was null.
                                        Preconditions.checkNotNullFromProvides(instance);
                                    }
                                } else {
                                    // Index 3 goes through the owner's fragmentActivity provider
                                    // instead of casting here, so the cast, its error message and
                                    // its cached result all come from index 4.
                                    FragmentActivity fragmentActivity = (FragmentActivity) owner.fragmentActivity.get();
                                    SessionManager sessionManager = (SessionManager) appComponent.sessionManager.get();
                                    instance = new DashboardWebView(fragmentActivity, sessionManager);
                                }
                            } else {
                                Activity activity = owner.activity;
                                // Index 2 needs only the activity.
                                instance = new InAppNotificationPlayer(activity);
                            }
                        } else {
                            Activity activity = owner.activity;
                            // Index 1 combines the activity with remote config and the user
                            // component manager from the app component.
                            RemoteConfig remoteConfig = (RemoteConfig) appComponent.remoteConfig.get();
                            UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                            instance = new JobInProgressManager(activity, remoteConfig, userComponentManager);
                        }
                    } else {
                        // Index 0 takes both the application context and the activity; the null
                        // check throws NullPointerException if the context module returns null.
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
                        Preconditions.checkNotNullFromProvides(context);
                        Activity activity = owner.activity;
                        instance = new SpeechRecognizerHandler(context, activity);
                    }
                    return instance;
                }
            case 1:
                {
                    // Feature kind: indices 0 to 12. Several of these instances share the
                    // CoroutineScope that index 1 produces through owner.taskScope.
                    FeatureComponent owner = (FeatureComponent) this.owner;
                    AppComponent appComponent = this.appComponent;
                    int index = this.index;
                    Object instance;
                    // Unlike the nested ifs of the activity branch, this is a switch; any index
                    // outside 0 to 12 reaches the default AssertionError.
                    switch (index) {
                        case 0:
                            {
                                DriverService driverService = (DriverService) appComponent.nodeService.get();
                                BookingService bookingService = (BookingService) appComponent.cab9Service.get();
                                SessionManager sessionManager = (SessionManager) appComponent.sessionManager.get();
                                // Index 0 takes its scope from owner.taskScope rather than
                                // building index 1 itself, so whether scopes are shared depends on
                                // how the feature component holds taskScope.
                                CoroutineScope scope = (CoroutineScope) owner.taskScope.get();
                                ApiErrorHandler handler = (ApiErrorHandler) appComponent.apiErrorHandler.get();
                                instance = new Cab9RepositoryImpl(driverService, bookingService, sessionManager, scope, handler);
                                break;
                            }
                        case 1:
                            {
                                // Dispatchers.IO runs the scope's coroutines on the shared pool
                                // meant for blocking I/O.
                                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                Preconditions.checkNotNullFromProvides(dispatcher);
                                // JobKt.Job(null) makes a job with no parent, so no outer job
                                // cancels this scope. Because it is a plain Job rather than a
                                // supervisor, one child failing with an uncaught exception cancels
                                // the scope and every other coroutine in it. plus merges the job
                                // and the dispatcher into one context.
                                instance = CoroutineScopeKt.CoroutineScope(JobKt.Job((Job) null).plus(dispatcher));
                                break;
                            }
                        case 2:
                            {
                                DriverService driverService = (DriverService) appComponent.nodeService.get();
                                // Index 2 needs only the DriverService, which, like every
                                // DriverService in this file, comes from appComponent.nodeService.
                                instance = new AccountRepositoryImpl(driverService);
                                break;
                            }
                        case 3:
                            {
                                DriverService driverService = (DriverService) appComponent.nodeService.get();
                                BookingService bookingService = (BookingService) appComponent.cab9Service.get();
                                // Index 3 adds the booking and booking status mappers to both
                                // remote services.
                                BookingMapper bookingMapper = (BookingMapper) appComponent.bookingMapper.get();
                                BookingStatusMapper bookingStatusMapper = (BookingStatusMapper) appComponent.bookingStatusMapper.get();
                                instance = new BookingRepositoryImpl(driverService, bookingService, bookingMapper, bookingStatusMapper);
                                break;
                            }
                        case 4:
                            {
                                DriverService driverService = (DriverService) appComponent.nodeService.get();
                                JobPoolBidMapper jobPoolBidMapper = (JobPoolBidMapper) appComponent.jobBidMapper.get();
                                // Index 4 pairs the DriverService with the job bid mapper and the
                                // app-level JobPoolCache.
                                JobPoolCache jobPoolCache = (JobPoolCache) appComponent.jobPoolCache.get();
                                instance = new JobPoolBidRepositoryImpl(driverService, jobPoolBidMapper, jobPoolCache);
                                break;
                            }
                        case 5:
                            {
                                DriverService driverService = (DriverService) appComponent.nodeService.get();
                                SumUpAuthService sumUpAuthService = (SumUpAuthService) appComponent.sumUpService.get();
                                SessionManager sessionManager = (SessionManager) appComponent.sessionManager.get();
                                // Index 5 combines the DriverService with an auth service and the
                                // session manager, all taken from the app component.
                                instance = new SumUpRepositoryImpl(driverService, sumUpAuthService, sessionManager);
                                break;
                            }
                        case 6:
                            {
                                // provideApplication returns the Application the app component
                                // holds; index 6 passes it along with both services and the two
                                // payment mappers.
                                Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.application);
                                DriverService driverService = (DriverService) appComponent.nodeService.get();
                                BookingService bookingService = (BookingService) appComponent.cab9Service.get();
                                PaymentMapper paymentMapper = (PaymentMapper) appComponent.paymentMapper.get();
                                PaymentCardMapper paymentCardMapper = (PaymentCardMapper) appComponent.paymentCardMapper.get();
                                instance = new PaymentRepositoryImpl(application, driverService, bookingService, paymentMapper, paymentCardMapper);
                                break;
                            }
                        case 7:
                            {
                                GoogleMapsService mapService = (GoogleMapsService) appComponent.googleApiService.get();
                                MapboxService placeService = (MapboxService) appComponent.mapboxService.get();
                                RoutingService routingService = (RoutingService) appComponent.cab9DirectionService.get();
                                SessionManager sessionManager = (SessionManager) appComponent.sessionManager.get();
                                GooglePredictionMapper placeMapper = (GooglePredictionMapper) appComponent.googlePredictionMapper.get();
                                // Index 7 builds the map repository from three remote services,
                                // the session manager and the place prediction mapper.
                                instance = new MapRepositoryImpl(mapService, placeService, routingService, sessionManager, placeMapper);
                                break;
                            }
                        case 8:
                            {
                                FusedLocationProviderClient locationClient = (FusedLocationProviderClient) appComponent.fusedLocationClient.get();
                                LocationManager locationManager = (LocationManager) appComponent.locationManager.get();
                                Geocoder geocoder = (Geocoder) appComponent.geocoder.get();
                                CoroutineScope scope = (CoroutineScope) owner.taskScope.get();
                                // Indices 0, 8, 9, 10 and 12 all receive owner.taskScope, so
                                // cancelling that scope stops every coroutine any of them launched
                                // in it.
                                instance = new SharedLocationManager(locationClient, locationManager, geocoder, scope);
                                break;
                            }
                        case 9:
                            {
                                CoroutineScope scope = (CoroutineScope) owner.taskScope.get();
                                SessionManager sessionManager = (SessionManager) appComponent.sessionManager.get();
                                Moshi jsonConverter = (Moshi) appComponent.moshi.get();
                                instance = new SocketManager(scope, sessionManager, jsonConverter);
                                break;
                            }
                        case 10:
                            {
                                ChatService chatService = (ChatService) appComponent.chatService.get();
                                CoroutineScope scope = (CoroutineScope) owner.taskScope.get();
                                instance = new ChatRepositoryImpl(chatService, scope);
                                break;
                            }
                        case 11:
                            {
                                // Index 11 takes the app as its concrete app class from
                                // applicationProvider, together with Moshi for JSON conversion.
                                Cab9DriverApp app = (Cab9DriverApp) appComponent.applicationProvider.get();
                                Moshi jsonConverter = (Moshi) appComponent.moshi.get();
                                instance = new BookingOfferManager(app, jsonConverter);
                                break;
                            }
                        case 12:
                            {
                                Object companion = BluetoothMeterHandler.Companion;
                                // Index 12 uses the application context rather than an activity,
                                // together with the task scope and the app settings.
                                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
                                Preconditions.checkNotNullFromProvides(context);
                                CoroutineScope scope = (CoroutineScope) owner.taskScope.get();
                                AppSettings settings = (AppSettings) appComponent.appSettings.get();
                                instance = new BluetoothMeterHandler(context, scope, settings);
                                break;
                            }
                        default:
                            throw new AssertionError(index);
                    }
                    // Every feature-kind get constructs a new object, except index 1, which builds
                    // a new scope; any reuse is left to the owner's providers.
                    return instance;
                }
            default:
                {
                    // Reached for every componentKind other than 0 or 1.
                    ViewModelComponent owner = (ViewModelComponent) this.owner;
                    AppComponent appComponent = this.appComponent;
                    int index = this.index;
                    ViewModel viewModel;
                    // Indices follow the order of ActivityComponent.viewModelClassNames, so 0 is
                    // AddBookingExpenseViewModel, 9 is HomeViewModel and 19 is ZoneViewModel.
                    switch (index) {
                        case 0:
                            {
                                // Indices 0, 3, 8 and 10 take the component's SavedStateHandle. It
                                // is whatever the view model builder received, and it is null if
                                // savedStateHandle was never called there.
                                SavedStateHandle handle = owner.savedStateHandle;
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                ApiErrorHandler handler = (ApiErrorHandler) appComponent.apiErrorHandler.get();
                                viewModel = new AddBookingExpenseViewModel(handle, userComponentManager, handler);
                                break;
                            }
                        case 1:
                            {
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                RemoteConfig remoteConfig = (RemoteConfig) appComponent.remoteConfig.get();
                                ApiErrorHandler handler = (ApiErrorHandler) appComponent.apiErrorHandler.get();
                                SessionManager sessionManager = (SessionManager) appComponent.sessionManager.get();
                                // Index 1 combines the user component manager, remote config,
                                // error handler and session manager, and takes no saved state.
                                viewModel = new AppConfigViewModel(userComponentManager, remoteConfig, handler, sessionManager);
                                break;
                            }
                        case 2:
                            {
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                viewModel = new BluetoothTestViewModel(userComponentManager);
                                break;
                            }
                        case 3:
                            {
                                SessionManager sessionManager = (SessionManager) appComponent.sessionManager.get();
                                // Index 3 has the most inputs, six, including the app object,
                                // saved state and remote config.
                                Cab9DriverApp app = (Cab9DriverApp) appComponent.applicationProvider.get();
                                SavedStateHandle handle = owner.savedStateHandle;
                                ApiErrorHandler handler = (ApiErrorHandler) appComponent.apiErrorHandler.get();
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                RemoteConfig remoteConfig = (RemoteConfig) appComponent.remoteConfig.get();
                                viewModel = new BookingDetailViewModel(sessionManager, app, handle, handler, userComponentManager, remoteConfig);
                                break;
                            }
                        case 4:
                            {
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                ApiErrorHandler handler = (ApiErrorHandler) appComponent.apiErrorHandler.get();
                                viewModel = new BookingHistoryViewModel(userComponentManager, handler);
                                break;
                            }
                        case 5:
                            {
                                Cab9DriverApp app = (Cab9DriverApp) appComponent.applicationProvider.get();
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                SessionManager sessionManager = (SessionManager) appComponent.sessionManager.get();
                                ApiErrorHandler handler = (ApiErrorHandler) appComponent.apiErrorHandler.get();
                                viewModel = new BookingOfferViewModel(app, userComponentManager, sessionManager, handler);
                                break;
                            }
                        case 6:
                            {
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                ApiErrorHandler handler = (ApiErrorHandler) appComponent.apiErrorHandler.get();
                                viewModel = new IxleMexViewModel(userComponentManager, handler);
                                break;
                            }
                        case 7:
                            {
                                Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.application);
                                SessionManager sessionManager = (SessionManager) appComponent.sessionManager.get();
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                // Index 7 is the only view model that reads
                                // appComponent.roomDatabase, cast to ChatDatabase.
                                ChatDatabase database = (ChatDatabase) appComponent.roomDatabase.get();
                                Moshi jsonConverter = (Moshi) appComponent.moshi.get();
                                viewModel = new ChatViewModel(application, sessionManager, userComponentManager, database, jsonConverter);
                                break;
                            }
                        case 8:
                            {
                                SavedStateHandle handle = owner.savedStateHandle;
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                ApiErrorHandler handler = (ApiErrorHandler) appComponent.apiErrorHandler.get();
                                viewModel = new CreateLanraTroBookingViewModel(handle, userComponentManager, handler);
                                break;
                            }
                        case 9:
                            {
                                Cab9DriverApp app = (Cab9DriverApp) appComponent.applicationProvider.get();
                                // UserManager is used only by indices 9, 12 and 14.
                                UserManager userManager = (UserManager) appComponent.userManager.get();
                                ApiErrorHandler handler = (ApiErrorHandler) appComponent.apiErrorHandler.get();
                                // Index 9 also receives the ComponentHolder from
                                // appComponent.scopedProvider, carrying its SwitchingProvider into
                                // HomeViewModel.
                                ComponentHolder dependency = (ComponentHolder) appComponent.scopedProvider.get();
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                viewModel = new HomeViewModel(app, userManager, handler, dependency, userComponentManager);
                                break;
                            }
                        case 10:
                            {
                                SessionManager sessionManager = (SessionManager) appComponent.sessionManager.get();
                                Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.application);
                                SavedStateHandle handle = owner.savedStateHandle;
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                ApiErrorHandler handler = (ApiErrorHandler) appComponent.apiErrorHandler.get();
                                viewModel = new JobBidBookingDetailViewModel(sessionManager, application, handle, userComponentManager, handler);
                                break;
                            }
                        case 11:
                            {
                                Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.application);
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                ApiErrorHandler handler = (ApiErrorHandler) appComponent.apiErrorHandler.get();
                                viewModel = new JobPoolBidViewModel(application, userComponentManager, handler);
                                break;
                            }
                        case 12:
                            {
                                UserManager userManager = (UserManager) appComponent.userManager.get();
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                ApiErrorHandler handler = (ApiErrorHandler) appComponent.apiErrorHandler.get();
                                viewModel = new LoginViewModel(userManager, userComponentManager, handler);
                                break;
                            }
                        case 13:
                            {
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                ApiErrorHandler handler = (ApiErrorHandler) appComponent.apiErrorHandler.get();
                                viewModel = new PaymentViewModel(userComponentManager, handler);
                                break;
                            }
                        case 14:
                            {
                                UserManager userManager = (UserManager) appComponent.userManager.get();
                                ApiErrorHandler handler = (ApiErrorHandler) appComponent.apiErrorHandler.get();
                                viewModel = new ProfileViewModel(userManager, handler);
                                break;
                            }
                        case 15:
                            {
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                ApiErrorHandler handler = (ApiErrorHandler) appComponent.apiErrorHandler.get();
                                viewModel = new SearchPlaceViewModel(userComponentManager, handler);
                                break;
                            }
                        case 16:
                            {
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                // Index 16, like index 2, needs only the user component manager.
                                viewModel = new SettingsViewModel(userComponentManager);
                                break;
                            }
                        case 17:
                            {
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                ApiErrorHandler handler = (ApiErrorHandler) appComponent.apiErrorHandler.get();
                                viewModel = new UpcomingBookingViewModel(userComponentManager, handler);
                                break;
                            }
                        case 18:
                            {
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                ApiErrorHandler handler = (ApiErrorHandler) appComponent.apiErrorHandler.get();
                                viewModel = new VehicleViewModel(userComponentManager, handler);
                                break;
                            }
                        case 19:
                            {
                                Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.application);
                                UserComponentManager userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
                                ApiErrorHandler handler = (ApiErrorHandler) appComponent.apiErrorHandler.get();
                                viewModel = new ZoneViewModel(application, userComponentManager, handler);
                                break;
                            }
                        default:
                            // Any index above 19, or a negative one, ends here.
                            throw new AssertionError(index);
                    }
                    // Each get builds a new view model; keeping and reusing it is up to the
                    // caller.
                    return viewModel;
                }
        }
    }
}
