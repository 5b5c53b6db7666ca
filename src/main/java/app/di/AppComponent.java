package app.di;

// Application-wide component holding one provider per binding.
public final class AppComponent implements AppInjector, w7.a_2, A7.d_2, A7.k_2, C7.a_2 {
  /**
   * Alias of this, passed to every provider built in initialize.
   */
  public final AppComponent self = this;

  public Q7.a_2 logInterceptor;

  public Q7.a_2 chuckerInterceptor;

  public Q7.a_2 okHttpCache;

  public Q7.a_2 okHttpClient;

  public Q7.a_2 moshi;

  public Q7.a_2 loginService;

  public Q7.a_2 encryptedPreferences;

  public Q7.a_2 sessionManager;

  public Q7.a_2 tokenAuthenticator;

  public Q7.a_2 authInterceptor;

  public Q7.a_2 authOkHttpClient;

  public Q7.a_2 nodeService;

  public Q7.a_2 scopedProvider;

  public Q7.a_2 changePasswordService;

  public Q7.a_2 settingsPreferences;

  public Q7.a_2 appSettings;

  public Q7.a_2 apiErrorHandler;

  public Q7.a_2 userManager;

  /**
   * A raw SwitchingProvider with no caching wrapper, so each get creates a new ComponentHolder2.
   */
  public SwitchingProvider componentHolder;

  public Q7.a_2 userComponentManager;

  public Q7.a_2 cab9Service;

  public Q7.a_2 bookingMapper;

  public Q7.a_2 bookingListMapper;

  public Q7.a_2 expenseMapper;

  public Q7.a_2 expenseListMapper;

  public Q7.a_2 jobBidMapper;

  public Q7.a_2 iconGenerator;

  public Q7.a_2 sumUpService;

  public Q7.a_2 invoiceMapper;

  public Q7.a_2 driverMapper;

  public Q7.a_2 paymentMapper;

  public Q7.a_2 paymentListMapper;

  public Q7.a_2 paymentCardMapper;

  public Q7.a_2 paymentCardListMapper;

  public Q7.a_2 googleApiService;

  public Q7.a_2 cab9DirectionService;

  public Q7.a_2 mapboxService;

  public Q7.a_2 googlePredictionMapper;

  public Q7.a_2 googlePredictionListMapper;

  public Q7.a_2 fusedLocationClient;

  public Q7.a_2 locationManager;

  public Q7.a_2 geocoder;

  public Q7.a_2 chatService;

  public Q7.a_2 applicationProvider;

  public Q7.a_2 remoteConfig;

  public Q7.a_2 appUpdateManagerFactory;

  public Q7.a_2 biometricManager;

  public Q7.a_2 roomDatabase;

  public Q7.a_2 workManager;

  public final B7.a_2 application;

  /**
   * The application must be assigned before initialize runs. Providers read application when they
   * build their objects, and that can happen as soon as get is called.
   */
  public AppComponent(B7.a_2 applicationParam) {
    this.application = applicationParam;

    initialize(applicationParam);

  }

  private void initialize(final B7.a_2 applicationParam) {
    // Each line pairs a field with the SwitchingProvider id that builds it. The ids must match the
    // cases in SwitchingProvider.get. For example, okHttpClient is id 6 and moshi is id 9.
    this.logInterceptor = C0.a_2.d(self, 3);
    this.chuckerInterceptor = C0.a_2.d(self, 7);
    this.okHttpCache = C0.a_2.d(self, 8);
    // A provider only calls get on other fields when its own get runs. The assignment order here
    // therefore only matters if something calls get during initialize.
    this.okHttpClient = C0.a_2.d(self, 6);
    this.moshi = C0.a_2.d(self, 9);
    this.loginService = C0.a_2.d(self, 5);
    this.encryptedPreferences = C0.a_2.d(self, 11);
    this.sessionManager = C0.a_2.d(self, 10);
    this.tokenAuthenticator = C0.a_2.d(self, 4);
    this.authInterceptor = C0.a_2.d(self, 12);
    this.authOkHttpClient = C0.a_2.d(self, 2);
    this.nodeService = C0.a_2.d(self, 1);
    // Lazily created, cached provider for binding 0.
    SwitchingProvider componentHolderProvider = new SwitchingProvider(self, 0);
    D7.b_2 cachedProvider = new D7.b_2();
    // Seeds the cache with the sentinel D7.b_2.c, so the first get builds binding 0 through the
    // wrapped provider.
    cachedProvider.b = D7.b_2.c;
    cachedProvider.a = componentHolderProvider;
    this.scopedProvider = cachedProvider;
    this.changePasswordService = C0.a_2.d(self, 14);
    this.settingsPreferences = C0.a_2.d(self, 16);
    this.appSettings = C0.a_2.d(self, 15);
    this.apiErrorHandler = C0.a_2.d(self, 17);
    this.userManager = C0.a_2.d(self, 13);
    // Assigned before userComponentManager because case 18 reads this field directly, not through
    // get.
    this.componentHolder = new SwitchingProvider(self, 19);
    this.userComponentManager = C0.a_2.d(self, 18);
    this.cab9Service = C0.a_2.d(self, 20);
    this.bookingMapper = C0.a_2.d(self, 22);
    this.bookingListMapper = C0.a_2.d(self, 21);
    this.expenseMapper = C0.a_2.d(self, 24);
    this.expenseListMapper = C0.a_2.d(self, 23);
    this.jobBidMapper = C0.a_2.d(self, 25);
    this.iconGenerator = C0.a_2.d(self, 26);
    this.sumUpService = C0.a_2.d(self, 27);
    this.invoiceMapper = C0.a_2.d(self, 30);
    this.driverMapper = C0.a_2.d(self, 31);
    this.paymentMapper = C0.a_2.d(self, 29);
    this.paymentListMapper = C0.a_2.d(self, 28);
    this.paymentCardMapper = C0.a_2.d(self, 33);
    this.paymentCardListMapper = C0.a_2.d(self, 32);
    this.googleApiService = C0.a_2.d(self, 34);
    this.cab9DirectionService = C0.a_2.d(self, 35);
    this.mapboxService = C0.a_2.d(self, 36);
    this.googlePredictionMapper = C0.a_2.d(self, 38);
    this.googlePredictionListMapper = C0.a_2.d(self, 37);
    this.fusedLocationClient = C0.a_2.d(self, 39);
    this.locationManager = C0.a_2.d(self, 40);
    this.geocoder = C0.a_2.d(self, 41);
    this.chatService = C0.a_2.d(self, 42);
    this.applicationProvider = C0.a_2.d(self, 43);
    this.remoteConfig = C0.a_2.d(self, 44);
    this.appUpdateManagerFactory = C0.a_2.d(self, 45);
    this.biometricManager = C0.a_2.d(self, 46);
    this.roomDatabase = C0.a_2.d(self, 47);
    this.workManager = C0.a_2.d(self, 48);
  }
}
