/*
 * Holds the application-wide bindings as provider fields and builds each one on demand. The
 * constructor keeps the application context module. It then wraps a SwitchingProvider for each
 * binding id in DoubleCheck.provider, so a binding is built on its first get and the same instance
 * is returned after that. SwitchingProvider reads each binding's dependencies back from these
 * public fields, so this class both stores the bindings and supplies their dependency graph. Only
 * componentHolder stays unwrapped. The component also hands out builders for RetainedComponent and
 * answers the fragment context flag entry point.
 */
package app.di;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import java.util.Collections;
import java.util.Set;
import javax.inject.Provider;

// Application-wide component holding one provider per binding.
public final class AppComponent implements AppInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, GeneratedComponent {
  /**
   * Set by its field initializer, which runs before the constructor body, so initialize can
   * already pass it to every SwitchingProvider.
   */
  public final AppComponent self = this;

  public Provider logInterceptor;

  public Provider chuckerInterceptor;

  public Provider okHttpCache;

  /**
   * Plain client from id 6, built from the logging interceptor, Chucker interceptor and cache. Ids
   * 5, 27, 34, 35 and 36 use it.
   */
  public Provider okHttpClient;

  public Provider moshi;

  public Provider loginService;

  public Provider encryptedPreferences;

  public Provider sessionManager;

  public Provider tokenAuthenticator;

  public Provider authInterceptor;

  /**
   * Client from id 2, which adds the token authenticator and auth interceptor to the same parts as
   * the plain client; ids 1, 14, 20 and 42 use it. Its authenticator needs loginService, and
   * loginService is built on the plain client, so building this client never asks for itself.
   */
  public Provider authOkHttpClient;

  public Provider nodeService;

  /**
   * Caches the ComponentHolder made by id 0. That holder receives the unwrapped id-0
   * SwitchingProvider, not this cached wrapper.
   */
  public Provider scopedProvider;

  public Provider changePasswordService;

  public Provider settingsPreferences;

  public Provider appSettings;

  public Provider apiErrorHandler;

  public Provider userManager;

  /**
   * A raw SwitchingProvider with no caching wrapper, so each get creates a new FeatureComponentBuilder.
   */
  public SwitchingProvider componentHolder;

  public Provider userComponentManager;

  public Provider cab9Service;

  public Provider bookingMapper;

  public Provider bookingListMapper;

  public Provider expenseMapper;

  public Provider expenseListMapper;

  public Provider jobBidMapper;

  public Provider iconGenerator;

  public Provider sumUpService;

  public Provider invoiceMapper;

  public Provider driverMapper;

  public Provider paymentMapper;

  public Provider paymentListMapper;

  public Provider paymentCardMapper;

  public Provider paymentCardListMapper;

  public Provider googleApiService;

  public Provider cab9DirectionService;

  public Provider mapboxService;

  public Provider googlePredictionMapper;

  public Provider googlePredictionListMapper;

  public Provider fusedLocationClient;

  public Provider locationManager;

  public Provider geocoder;

  public Provider chatService;

  public Provider applicationProvider;

  public Provider remoteConfig;

  public Provider appUpdateManagerFactory;

  public Provider biometricManager;

  public Provider roomDatabase;

  public Provider workManager;

  public Provider bookingStatusMapper;

  public Provider jobPoolCache;

  /**
   * Source of the Context and Application that many SwitchingProvider cases hand to module
   * methods.
   */
  public final ApplicationContextModule application;

  public AppComponent(ApplicationContextModule applicationParam) {
    this.application = applicationParam;

    // Runs after application is assigned. No binding is built during construction, because
    // initialize only creates wrappers and never calls get.
    initialize(applicationParam);

  }

  /**
   * The order of these assignments does not change what gets built, since nothing is fetched yet.
   * Every field must still be assigned before the first get, or a case reading a null field throws
   * NullPointerException. Example of a first call: authOkHttpClient.get builds id 2, which gets
   * ids 3, 4, 12, 7 and 8 in that order, and id 4 first gets ids 5 and 10.
   */
  private void initialize(final ApplicationContextModule applicationParam) {
    this.logInterceptor = DoubleCheck.provider(new SwitchingProvider(self, 3));
    this.chuckerInterceptor = DoubleCheck.provider(new SwitchingProvider(self, 7));
    this.okHttpCache = DoubleCheck.provider(new SwitchingProvider(self, 8));
    this.okHttpClient = DoubleCheck.provider(new SwitchingProvider(self, 6));
    this.moshi = DoubleCheck.provider(new SwitchingProvider(self, 9));
    this.loginService = DoubleCheck.provider(new SwitchingProvider(self, 5));
    this.encryptedPreferences = DoubleCheck.provider(new SwitchingProvider(self, 11));
    this.sessionManager = DoubleCheck.provider(new SwitchingProvider(self, 10));
    this.tokenAuthenticator = DoubleCheck.provider(new SwitchingProvider(self, 4));
    this.authInterceptor = DoubleCheck.provider(new SwitchingProvider(self, 12));
    this.authOkHttpClient = DoubleCheck.provider(new SwitchingProvider(self, 2));
    this.nodeService = DoubleCheck.provider(new SwitchingProvider(self, 1));
    // Lazily created, cached provider for binding 0.
    SwitchingProvider componentHolderProvider = new SwitchingProvider(self, 0);
    // The cache starts empty, so the first get builds binding 0 through the wrapped provider.
    this.scopedProvider = DoubleCheck.provider(componentHolderProvider);
    this.changePasswordService = DoubleCheck.provider(new SwitchingProvider(self, 14));
    this.settingsPreferences = DoubleCheck.provider(new SwitchingProvider(self, 16));
    this.appSettings = DoubleCheck.provider(new SwitchingProvider(self, 15));
    this.apiErrorHandler = DoubleCheck.provider(new SwitchingProvider(self, 17));
    this.userManager = DoubleCheck.provider(new SwitchingProvider(self, 13));
    this.componentHolder = new SwitchingProvider(self, 19);
    // Id 18 receives componentHolder itself, so the cached UserComponentManager holds a provider
    // that yields a new FeatureComponentBuilder on each get.
    this.userComponentManager = DoubleCheck.provider(new SwitchingProvider(self, 18));
    this.cab9Service = DoubleCheck.provider(new SwitchingProvider(self, 20));
    this.bookingMapper = DoubleCheck.provider(new SwitchingProvider(self, 22));
    this.bookingListMapper = DoubleCheck.provider(new SwitchingProvider(self, 21));
    this.expenseMapper = DoubleCheck.provider(new SwitchingProvider(self, 24));
    this.expenseListMapper = DoubleCheck.provider(new SwitchingProvider(self, 23));
    this.jobBidMapper = DoubleCheck.provider(new SwitchingProvider(self, 25));
    this.iconGenerator = DoubleCheck.provider(new SwitchingProvider(self, 26));
    this.sumUpService = DoubleCheck.provider(new SwitchingProvider(self, 27));
    this.invoiceMapper = DoubleCheck.provider(new SwitchingProvider(self, 30));
    this.driverMapper = DoubleCheck.provider(new SwitchingProvider(self, 31));
    this.paymentMapper = DoubleCheck.provider(new SwitchingProvider(self, 29));
    this.paymentListMapper = DoubleCheck.provider(new SwitchingProvider(self, 28));
    this.paymentCardMapper = DoubleCheck.provider(new SwitchingProvider(self, 33));
    this.paymentCardListMapper = DoubleCheck.provider(new SwitchingProvider(self, 32));
    this.googleApiService = DoubleCheck.provider(new SwitchingProvider(self, 34));
    this.cab9DirectionService = DoubleCheck.provider(new SwitchingProvider(self, 35));
    this.mapboxService = DoubleCheck.provider(new SwitchingProvider(self, 36));
    this.googlePredictionMapper = DoubleCheck.provider(new SwitchingProvider(self, 38));
    this.googlePredictionListMapper = DoubleCheck.provider(new SwitchingProvider(self, 37));
    this.fusedLocationClient = DoubleCheck.provider(new SwitchingProvider(self, 39));
    this.locationManager = DoubleCheck.provider(new SwitchingProvider(self, 40));
    this.geocoder = DoubleCheck.provider(new SwitchingProvider(self, 41));
    this.chatService = DoubleCheck.provider(new SwitchingProvider(self, 42));
    this.applicationProvider = DoubleCheck.provider(new SwitchingProvider(self, 43));
    this.remoteConfig = DoubleCheck.provider(new SwitchingProvider(self, 44));
    this.appUpdateManagerFactory = DoubleCheck.provider(new SwitchingProvider(self, 45));
    this.biometricManager = DoubleCheck.provider(new SwitchingProvider(self, 46));
    this.roomDatabase = DoubleCheck.provider(new SwitchingProvider(self, 47));
    this.workManager = DoubleCheck.provider(new SwitchingProvider(self, 48));
    this.bookingStatusMapper = DoubleCheck.provider(new SwitchingProvider(self, 49));
    this.jobPoolCache = DoubleCheck.provider(new SwitchingProvider(self, 50));
  }

  /** Each activity, kept across its recreation, gets its own retained component. */
  @Override
  public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Every build on the returned builder constructs a new RetainedComponent around this
    // component; nothing is cached at this level.
    return () -> new RetainedComponent(this);
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    // Returns the shared immutable empty set, so no value is supplied for this flag.
    return Collections.emptySet();
  }
}
