package app.di;

import A8.F_2;

import J6.L_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.location.LocationManager;

import app.api.AuthService;
import app.api.BookingService;
import app.api.ChatService;
import app.api.DriverService;
import app.api.GoogleMapsService;
import app.api.MapboxService;
import app.api.PasswordService;
import app.api.RoutingService;
import app.api.SumUpAuthService;
import app.mapper.BookingListMapper;
import app.mapper.BookingMapper;
import app.mapper.DriverMapper;
import app.mapper.ExpenseListMapper;
import app.mapper.ExpenseMapper;
import app.mapper.GooglePredictionListMapper;
import app.mapper.GooglePredictionMapper;
import app.mapper.InvoiceMapper;
import app.mapper.JobPoolBidMapper;
import app.mapper.PaymentCardListMapper;
import app.mapper.PaymentCardMapper;
import app.mapper.PaymentListMapper;
import app.mapper.PaymentMapper;
import app.network.AuthInterceptor;
import app.network.TokenAuthenticator;

import com.caltelin.driver.base.Cab9DriverApp;
import com.caltelin.driver.data.db.ChatDatabase;
import com.caltelin.driver.data.remote.RemoteConfig;
import com.caltelin.driver.data.repos.UserManager;
import com.caltelin.driver.di.modules.AppModule;
import com.caltelin.driver.di.modules.MapperModule;
import com.caltelin.driver.di.modules.NetworkModule;
import com.caltelin.driver.di.user.UserComponentManager;
import com.caltelin.driver.network.ApiErrorHandler;
import com.caltelin.driver.settings.AppSettings;
import com.caltelin.driver.settings.SessionManager;

import d1.z_2;

// Creates the app-wide binding selected by id.
public final class SwitchingProvider implements Q7.a_2 {
  public final AppComponent appComponent;

  public final int id;

  public SwitchingProvider(AppComponent appComponent, int id) {
    this.appComponent = appComponent;
    this.id = id;
  }

  /**
   * Builds a fresh instance for this provider's id on every call, so any caching happens in
   * whatever wraps this provider. The switch keys must match the ids passed in
   * AppComponent.initialize. Renumbering one side without the other hands out the wrong type
   * behind a cast.
   */
  @Override
  public Object get() {
    // These module singletons are stateless holders of the provides methods, so fetching them on
    // every call costs nothing.
    AppModule appModule = AppModule.INSTANCE;
    MapperModule mapperModule = MapperModule.INSTANCE;
    NetworkModule networkModule = NetworkModule.INSTANCE;
    switch (id) {
      case 0:
      // Id 0 wraps this provider itself. AppComponent caches it through scopedProvider, so it is
      // built once.
      return new ComponentHolder(this);

      case 1: {
        // Uses authOkHttpClient, not okHttpClient, so requests from this service go through the
        // token authenticator and auth interceptor.
        DriverService nodeService = networkModule.providesNodeService((F_2) appComponent.authOkHttpClient.get(), (L_2) appComponent.moshi.get());
        // Each module result passes through f5.b_2.e before it is returned, the same as in every
        // other case. Keep that check when adding a binding.
        f5.b_2.e(nodeService);
        return nodeService;
      }

      case 2: {
        // The authenticated client needs tokenAuthenticator, which needs loginService.
        // loginService in turn is built on the plain okHttpClient from id 6. That keeps token
        // refresh off this client and breaks what would otherwise be a dependency cycle.
        F_2 authOkHttpClient = networkModule.providesAuthBasedOkHttpClient((P8.b_2) appComponent.logInterceptor.get(), (TokenAuthenticator) appComponent.tokenAuthenticator.get(), (AuthInterceptor) appComponent.authInterceptor.get(), (b3.a_2) appComponent.chuckerInterceptor.get(), (A8.h_2) appComponent.okHttpCache.get());
        f5.b_2.e(authOkHttpClient);
        return authOkHttpClient;
      }

      case 3: {
        P8.b_2 logInterceptor = networkModule.providesOkHttpLogInterceptor();
        f5.b_2.e(logInterceptor);
        return logInterceptor;
      }

      case 4: {
        // loginService must stay on the plain client. Pointing it at authOkHttpClient would make
        // ids 2, 4 and 5 depend on each other.
        TokenAuthenticator tokenAuthenticator = networkModule.providesTokenAuthenticator((AuthService) appComponent.loginService.get(), (SessionManager) appComponent.sessionManager.get());
        f5.b_2.e(tokenAuthenticator);
        return tokenAuthenticator;
      }

      case 5: {
        // This uses the unauthenticated client because login and token refresh run before a
        // session token exists.
        AuthService loginService = networkModule.providesLoginService((F_2) appComponent.okHttpClient.get(), (L_2) appComponent.moshi.get());
        f5.b_2.e(loginService);
        return loginService;
      }

      case 6: {
        F_2 okHttpClient = networkModule.providesOkHttpClient((P8.b_2) appComponent.logInterceptor.get(), (b3.a_2) appComponent.chuckerInterceptor.get(), (A8.h_2) appComponent.okHttpCache.get());
        f5.b_2.e(okHttpClient);
        return okHttpClient;
      }

      case 7: {
        // The application context is checked before use, so a missing context fails here rather
        // than inside the module.
        Context context = appComponent.application.a;
        f5.b_2.e(context);
        b3.a_2 chuckerInterceptor = networkModule.providesChuckerInterceptor(context);
        f5.b_2.e(chuckerInterceptor);
        return chuckerInterceptor;
      }

      case 8: {
        Context context = appComponent.application.a;
        f5.b_2.e(context);
        A8.h_2 okHttpCache = networkModule.providesOkHttpCache(context);
        f5.b_2.e(okHttpCache);
        return okHttpCache;
      }

      case 9: {
        L_2 moshi = networkModule.providesMoshi();
        f5.b_2.e(moshi);
        return moshi;
      }

      case 10:
      // Session state is stored in the encrypted preferences from id 11, not the settings
      // preferences from id 16.
      return new SessionManager((SharedPreferences) appComponent.encryptedPreferences.get(), (L_2) appComponent.moshi.get());

      case 11: {
        Context context = appComponent.application.a;
        f5.b_2.e(context);
        SharedPreferences preferences = appModule.providesEncryptedPreference(context);
        f5.b_2.e(preferences);
        return preferences;
      }

      case 12: {
        // Reads the session from sessionManager, so the header it adds follows the current
        // session.
        AuthInterceptor authInterceptor = networkModule.providesAuthInterceptor((SessionManager) appComponent.sessionManager.get());
        f5.b_2.e(authInterceptor);
        return authInterceptor;
      }

      case 13:
      // UserManager pulls services on both clients: loginService on the plain client, nodeService
      // and changePasswordService on the authenticated one.
      return new UserManager((AuthService) appComponent.loginService.get(), (DriverService) appComponent.nodeService.get(), (PasswordService) appComponent.changePasswordService.get(), (SessionManager) appComponent.sessionManager.get(), (AppSettings) appComponent.appSettings.get(), (ApiErrorHandler) appComponent.apiErrorHandler.get());

      case 14: {
        // Password changes go through the authenticated client.
        PasswordService changePasswordService = networkModule.providesChangePasswordService((F_2) appComponent.authOkHttpClient.get(), (L_2) appComponent.moshi.get());
        f5.b_2.e(changePasswordService);
        return changePasswordService;
      }

      case 15:
      // AppSettings is backed by the settings preferences from id 16, kept separate from the
      // encrypted session store.
      return new AppSettings((SharedPreferences) appComponent.settingsPreferences.get());

      case 16: {
        Context context = appComponent.application.a;
        f5.b_2.e(context);
        SharedPreferences preferences = appModule.providesSettingsPreference(context);
        f5.b_2.e(preferences);
        return preferences;
      }

      case 17: {
        Context context = appComponent.application.a;
        f5.b_2.e(context);
        return new ApiErrorHandler(context);
      }

      case 18:
      // Passes the raw id-19 provider, not a cached one. Every get on it yields a new
      // ComponentHolder2.
      return new UserComponentManager((UserManager) appComponent.userManager.get(), appComponent.componentHolder);

      case 19:
      // Built directly with no module call or check, so this case cannot return null.
      return new ComponentHolder2(appComponent);

      case 20: {
        // Booking calls use the authenticated client.
        BookingService cab9Service = networkModule.providesCab9Service((F_2) appComponent.authOkHttpClient.get(), (L_2) appComponent.moshi.get());
        f5.b_2.e(cab9Service);
        return cab9Service;
      }

      case 21: {
        BookingListMapper bookingListMapper = mapperModule.providesBookingModelListMapper((BookingMapper) appComponent.bookingMapper.get());
        f5.b_2.e(bookingListMapper);
        return bookingListMapper;
      }

      case 22: {
        Context context = appComponent.application.a;
        f5.b_2.e(context);
        BookingMapper bookingMapper = mapperModule.providesBookingModelMapper(context, (SessionManager) appComponent.sessionManager.get());
        f5.b_2.e(bookingMapper);
        return bookingMapper;
      }

      case 23: {
        ExpenseListMapper expenseListMapper = mapperModule.providesExpenseListMapper((ExpenseMapper) appComponent.expenseMapper.get());
        f5.b_2.e(expenseListMapper);
        return expenseListMapper;
      }

      case 24: {
        Context context = appComponent.application.a;
        f5.b_2.e(context);
        ExpenseMapper expenseMapper = mapperModule.providesExpenseMapper(context);
        f5.b_2.e(expenseMapper);
        return expenseMapper;
      }

      case 25: {
        Context context = appComponent.application.a;
        f5.b_2.e(context);
        JobPoolBidMapper jobBidMapper = mapperModule.providesJobBidModelMapper(context, (SessionManager) appComponent.sessionManager.get());
        f5.b_2.e(jobBidMapper);
        return jobBidMapper;
      }

      case 26: {
        Context context = appComponent.application.a;
        f5.b_2.e(context);
        w6.b_2 iconGenerator = appModule.providesIconGenerator(context);
        f5.b_2.e(iconGenerator);
        return iconGenerator;
      }

      case 27: {
        // SumUp, Google, routing and Mapbox services use the plain client, so no session token is
        // attached to their requests.
        SumUpAuthService sumUpService = networkModule.providesSumUpService((F_2) appComponent.okHttpClient.get(), (L_2) appComponent.moshi.get());
        f5.b_2.e(sumUpService);
        return sumUpService;
      }

      case 28: {
        PaymentListMapper paymentListMapper = mapperModule.providesPaymentListMapper((PaymentMapper) appComponent.paymentMapper.get());
        f5.b_2.e(paymentListMapper);
        return paymentListMapper;
      }

      case 29: {
        Context context = appComponent.application.a;
        f5.b_2.e(context);
        PaymentMapper paymentMapper = mapperModule.providesPaymentMapper(context, (InvoiceMapper) appComponent.invoiceMapper.get(), (DriverMapper) appComponent.driverMapper.get());
        f5.b_2.e(paymentMapper);
        return paymentMapper;
      }

      case 30: {
        InvoiceMapper invoiceMapper = mapperModule.providesInvoiceMapper();
        f5.b_2.e(invoiceMapper);
        return invoiceMapper;
      }

      case 31: {
        DriverMapper driverMapper = mapperModule.providesDriverMapper();
        f5.b_2.e(driverMapper);
        return driverMapper;
      }

      case 32: {
        PaymentCardListMapper paymentCardListMapper = mapperModule.providesPaymentCardListMapper((PaymentCardMapper) appComponent.paymentCardMapper.get());
        f5.b_2.e(paymentCardListMapper);
        return paymentCardListMapper;
      }

      case 33: {
        PaymentCardMapper paymentCardMapper = mapperModule.providesPaymentCardMapper();
        f5.b_2.e(paymentCardMapper);
        return paymentCardMapper;
      }

      case 34: {
        GoogleMapsService googleApiService = networkModule.providesGoogleApiService((F_2) appComponent.okHttpClient.get(), (L_2) appComponent.moshi.get());
        f5.b_2.e(googleApiService);
        return googleApiService;
      }

      case 35: {
        RoutingService cab9DirectionService = networkModule.providesCab9DirectionService((F_2) appComponent.okHttpClient.get(), (L_2) appComponent.moshi.get());
        f5.b_2.e(cab9DirectionService);
        return cab9DirectionService;
      }

      case 36: {
        MapboxService mapboxService = networkModule.providesMapboxService((F_2) appComponent.okHttpClient.get(), (L_2) appComponent.moshi.get());
        f5.b_2.e(mapboxService);
        return mapboxService;
      }

      case 37: {
        GooglePredictionListMapper googlePredictionListMapper = mapperModule.providesGooglePredictionListMapper((GooglePredictionMapper) appComponent.googlePredictionMapper.get());
        f5.b_2.e(googlePredictionListMapper);
        return googlePredictionListMapper;
      }

      case 38: {
        GooglePredictionMapper googlePredictionMapper = mapperModule.providesGooglePredictionMapper();
        f5.b_2.e(googlePredictionMapper);
        return googlePredictionMapper;
      }

      case 39: {
        Context context = appComponent.application.a;
        f5.b_2.e(context);
        S3.a_2 fusedLocationClient = appModule.providesFusedLocationProviderClient(context);
        f5.b_2.e(fusedLocationClient);
        return fusedLocationClient;
      }

      case 40: {
        Context context = appComponent.application.a;
        f5.b_2.e(context);
        LocationManager locationManager = appModule.provideLocationManager(context);
        f5.b_2.e(locationManager);
        return locationManager;
      }

      case 41: {
        Context context = appComponent.application.a;
        f5.b_2.e(context);
        Geocoder geocoder = appModule.providesGeocoder(context);
        f5.b_2.e(geocoder);
        return geocoder;
      }

      case 42: {
        // Chat uses the authenticated client.
        ChatService chatService = networkModule.providesChatService((F_2) appComponent.authOkHttpClient.get(), (L_2) appComponent.moshi.get());
        f5.b_2.e(chatService);
        return chatService;
      }

      case 43: {
        // Goes through B7.b_2.a on the application holder, unlike the other cases, which read its
        // context field directly.
        Cab9DriverApp app = appModule.providesCab9DriverApplication(B7.b_2.a(appComponent.application));
        f5.b_2.e(app);
        return app;
      }

      case 44:
      return new RemoteConfig((L_2) appComponent.moshi.get());

      case 45: {
        Context context = appComponent.application.a;
        f5.b_2.e(context);
        P4.b_2 appUpdateManagerFactory = appModule.providesAppUpdateMangerFactory(context);
        f5.b_2.e(appUpdateManagerFactory);
        return appUpdateManagerFactory;
      }

      case 46: {
        Context context = appComponent.application.a;
        f5.b_2.e(context);
        p.q_2 biometricManager = appModule.providesBiometricManager(context);
        f5.b_2.e(biometricManager);
        return biometricManager;
      }

      case 47: {
        Context context = appComponent.application.a;
        f5.b_2.e(context);
        ChatDatabase roomDatabase = appModule.providesRoomDataBase(context);
        f5.b_2.e(roomDatabase);
        return roomDatabase;
      }

      case 48: {
        Context context = appComponent.application.a;
        f5.b_2.e(context);
        z_2 workManager = appModule.providesWorkManager(context);
        f5.b_2.e(workManager);
        return workManager;
      }

      // An unknown id is a wiring error between this switch and AppComponent, so it fails loudly
      // instead of returning null.
      default: throw new AssertionError(id);
    }
  }
}
