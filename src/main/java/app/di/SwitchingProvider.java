/*
 * Builds one application-wide binding per instance, chosen by the id fixed at construction. Each
 * get switches on id and creates the object through a module method or a constructor. It fetches
 * the dependencies from the AppComponent's provider fields, which are themselves
 * DoubleCheck-wrapped SwitchingProviders. A first get can therefore cascade through many ids,
 * while each wrapped dependency is built once. This class caches nothing itself, so two gets on an
 * unwrapped instance build two objects.
 */
package app.di;

import com.squareup.moshi.Moshi;
import okhttp3.OkHttpClient;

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
import app.mapper.BookingStatusMapper;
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

import androidx.biometric.BiometricManager;
import androidx.work.WorkManager;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.maps.android.ui.IconGenerator;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import jobpool.JobPoolCache;
import okhttp3.Cache;
import okhttp3.logging.HttpLoggingInterceptor;

// Creates the app-wide binding selected by id.
public final class SwitchingProvider implements Provider {
  /**
   * Shared by every SwitchingProvider of the same component. All of its provider fields must be
   * assigned before get runs.
   */
  public final AppComponent appComponent;

  /**
   * The valid range is 0 to 50. Any other value is accepted here and fails only when get reaches
   * the default branch.
   */
  public final int id;

  public SwitchingProvider(AppComponent appComponent, int id) {
    this.appComponent = appComponent;
    this.id = id;
  }

  @Override
  public Object get() {
    // The three module instances are read on every call, even when the chosen case uses none of
    // them.
    AppModule appModule = AppModule.INSTANCE;
    MapperModule mapperModule = MapperModule.INSTANCE;
    NetworkModule networkModule = NetworkModule.INSTANCE;
    // The dependency fields are raw Providers, so each result is cast to the type the module
    // method expects. A field wired to the wrong id shows up as a ClassCastException at that cast
    // on first use.
    switch (id) {
      case 0:
      // The holder receives this unwrapped id-0 SwitchingProvider. Any get it calls on that
      // reference builds a new ComponentHolder instead of returning the one cached in
      // scopedProvider.
      return new ComponentHolder(this);

      case 1: {
        // Built on authOkHttpClient from id 2, not on the plain client from id 6.
        DriverService nodeService = networkModule.providesNodeService((OkHttpClient) appComponent.authOkHttpClient.get(), (Moshi) appComponent.moshi.get());
        // Each module result passes through Preconditions.checkNotNullFromProvides before it is returned, the same as in every
        // other case. Keep that check when adding a binding.
        Preconditions.checkNotNullFromProvides(nodeService);
        return nodeService;
      }

      case 2: {
        // A first get here pulls five dependencies. The token authenticator (id 4) needs the login
        // service (id 5), and id 5 is built on the plain client from id 6, so this chain never
        // asks for id 2 again. If id 5 read authOkHttpClient instead, id 2 would depend on itself.
        OkHttpClient authOkHttpClient = networkModule.providesAuthBasedOkHttpClient((HttpLoggingInterceptor) appComponent.logInterceptor.get(), (TokenAuthenticator) appComponent.tokenAuthenticator.get(), (AuthInterceptor) appComponent.authInterceptor.get(), (ChuckerInterceptor) appComponent.chuckerInterceptor.get(), (Cache) appComponent.okHttpCache.get());
        Preconditions.checkNotNullFromProvides(authOkHttpClient);
        return authOkHttpClient;
      }

      case 3: {
        HttpLoggingInterceptor logInterceptor = networkModule.providesOkHttpLogInterceptor();
        Preconditions.checkNotNullFromProvides(logInterceptor);
        return logInterceptor;
      }

      case 4: {
        // Both dependencies are cached, so the authenticator holds the same SessionManager
        // instance as the auth interceptor, the mappers in ids 22 and 25, and UserManager.
        TokenAuthenticator tokenAuthenticator = networkModule.providesTokenAuthenticator((AuthService) appComponent.loginService.get(), (SessionManager) appComponent.sessionManager.get());
        Preconditions.checkNotNullFromProvides(tokenAuthenticator);
        return tokenAuthenticator;
      }

      case 5: {
        // Uses the plain client from id 6, because this service is itself a dependency of the
        // authenticated client in id 2.
        AuthService loginService = networkModule.providesLoginService((OkHttpClient) appComponent.okHttpClient.get(), (Moshi) appComponent.moshi.get());
        Preconditions.checkNotNullFromProvides(loginService);
        return loginService;
      }

      case 6: {
        // Reads the same cached fields as id 2, so both clients share one logging interceptor, one
        // Chucker interceptor and one Cache object.
        OkHttpClient okHttpClient = networkModule.providesOkHttpClient((HttpLoggingInterceptor) appComponent.logInterceptor.get(), (ChuckerInterceptor) appComponent.chuckerInterceptor.get(), (Cache) appComponent.okHttpCache.get());
        Preconditions.checkNotNullFromProvides(okHttpClient);
        return okHttpClient;
      }

      case 7: {
        // The Context is fetched and null-checked before it is passed on. Every context-based case
        // below repeats this step.
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
        Preconditions.checkNotNullFromProvides(context);
        ChuckerInterceptor chuckerInterceptor = networkModule.providesChuckerInterceptor(context);
        Preconditions.checkNotNullFromProvides(chuckerInterceptor);
        return chuckerInterceptor;
      }

      case 8: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
        Preconditions.checkNotNullFromProvides(context);
        Cache okHttpCache = networkModule.providesOkHttpCache(context);
        Preconditions.checkNotNullFromProvides(okHttpCache);
        return okHttpCache;
      }

      case 9: {
        Moshi moshi = networkModule.providesMoshi();
        Preconditions.checkNotNullFromProvides(moshi);
        return moshi;
      }

      case 10:
      // Built by a constructor, so no null check is needed: new never yields null. The other
      // constructor cases skip the check for the same reason.
      return new SessionManager((SharedPreferences) appComponent.encryptedPreferences.get(), (Moshi) appComponent.moshi.get());

      case 11: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
        Preconditions.checkNotNullFromProvides(context);
        // Within this switch, only id 10 reads these encrypted preferences.
        SharedPreferences preferences = appModule.providesEncryptedPreference(context);
        Preconditions.checkNotNullFromProvides(preferences);
        return preferences;
      }

      case 12: {
        // Gets the same cached SessionManager as the authenticator in id 4.
        AuthInterceptor authInterceptor = networkModule.providesAuthInterceptor((SessionManager) appComponent.sessionManager.get());
        Preconditions.checkNotNullFromProvides(authInterceptor);
        return authInterceptor;
      }

      case 13:
      // A first get builds a wide tree: login service (5), node service (1), password service
      // (14), session manager (10), settings (15) and error handler (17), each with its own
      // dependencies. All of these are cached, so later bindings reuse the same instances.
      return new UserManager((AuthService) appComponent.loginService.get(), (DriverService) appComponent.nodeService.get(), (PasswordService) appComponent.changePasswordService.get(), (SessionManager) appComponent.sessionManager.get(), (AppSettings) appComponent.appSettings.get(), (ApiErrorHandler) appComponent.apiErrorHandler.get());

      case 14: {
        PasswordService changePasswordService = networkModule.providesChangePasswordService((OkHttpClient) appComponent.authOkHttpClient.get(), (Moshi) appComponent.moshi.get());
        Preconditions.checkNotNullFromProvides(changePasswordService);
        return changePasswordService;
      }

      case 15:
      // Reads the settings preferences from id 16, not the encrypted ones from id 11.
      return new AppSettings((SharedPreferences) appComponent.settingsPreferences.get());

      case 16: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
        Preconditions.checkNotNullFromProvides(context);
        SharedPreferences preferences = appModule.providesSettingsPreference(context);
        Preconditions.checkNotNullFromProvides(preferences);
        return preferences;
      }

      case 17: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
        Preconditions.checkNotNullFromProvides(context);
        // The Context is checked, but the handler comes from a constructor and needs no check of
        // its own.
        return new ApiErrorHandler(context);
      }

      case 18:
      // Passes the raw id-19 provider, not a cached one. Every get on it yields a new
      // FeatureComponentBuilder.
      return new UserComponentManager((UserManager) appComponent.userManager.get(), appComponent.componentHolder);

      case 19:
      // Each builder is given the app component, so it has access to all the cached bindings
      // above.
      return new FeatureComponentBuilder(appComponent);

      case 20: {
        BookingService cab9Service = networkModule.providesCab9Service((OkHttpClient) appComponent.authOkHttpClient.get(), (Moshi) appComponent.moshi.get());
        Preconditions.checkNotNullFromProvides(cab9Service);
        return cab9Service;
      }

      case 21: {
        // List mappers take the single-item mapper from its own cached field: 21 uses 22, 23 uses
        // 24, 28 uses 29, 32 uses 33 and 37 uses 38.
        BookingListMapper bookingListMapper = mapperModule.providesBookingModelListMapper((BookingMapper) appComponent.bookingMapper.get());
        Preconditions.checkNotNullFromProvides(bookingListMapper);
        return bookingListMapper;
      }

      case 22: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
        Preconditions.checkNotNullFromProvides(context);
        // Besides the Context, mappers 22 and 25 take the SessionManager from id 10.
        BookingMapper bookingMapper = mapperModule.providesBookingModelMapper(context, (SessionManager) appComponent.sessionManager.get());
        Preconditions.checkNotNullFromProvides(bookingMapper);
        return bookingMapper;
      }

      case 23: {
        ExpenseListMapper expenseListMapper = mapperModule.providesExpenseListMapper((ExpenseMapper) appComponent.expenseMapper.get());
        Preconditions.checkNotNullFromProvides(expenseListMapper);
        return expenseListMapper;
      }

      case 24: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
        Preconditions.checkNotNullFromProvides(context);
        ExpenseMapper expenseMapper = mapperModule.providesExpenseMapper(context);
        Preconditions.checkNotNullFromProvides(expenseMapper);
        return expenseMapper;
      }

      case 25: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
        Preconditions.checkNotNullFromProvides(context);
        JobPoolBidMapper jobBidMapper = mapperModule.providesJobBidModelMapper(context, (SessionManager) appComponent.sessionManager.get());
        Preconditions.checkNotNullFromProvides(jobBidMapper);
        return jobBidMapper;
      }

      case 26: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
        Preconditions.checkNotNullFromProvides(context);
        IconGenerator iconGenerator = appModule.providesIconGenerator(context);
        Preconditions.checkNotNullFromProvides(iconGenerator);
        return iconGenerator;
      }

      case 27: {
        // Services 27, 34, 35 and 36 use the plain client. Chat (42) uses the authenticated
        // client, together with ids 1, 14 and 20.
        SumUpAuthService sumUpService = networkModule.providesSumUpService((OkHttpClient) appComponent.okHttpClient.get(), (Moshi) appComponent.moshi.get());
        Preconditions.checkNotNullFromProvides(sumUpService);
        return sumUpService;
      }

      case 28: {
        PaymentListMapper paymentListMapper = mapperModule.providesPaymentListMapper((PaymentMapper) appComponent.paymentMapper.get());
        Preconditions.checkNotNullFromProvides(paymentListMapper);
        return paymentListMapper;
      }

      case 29: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
        Preconditions.checkNotNullFromProvides(context);
        // Id 29 needs ids 30 and 31 first. Neither has dependencies, so a first get on id 28 makes
        // four module calls: 30, 31, 29 and then 28.
        PaymentMapper paymentMapper = mapperModule.providesPaymentMapper(context, (InvoiceMapper) appComponent.invoiceMapper.get(), (DriverMapper) appComponent.driverMapper.get());
        Preconditions.checkNotNullFromProvides(paymentMapper);
        return paymentMapper;
      }

      case 30: {
        InvoiceMapper invoiceMapper = mapperModule.providesInvoiceMapper();
        Preconditions.checkNotNullFromProvides(invoiceMapper);
        return invoiceMapper;
      }

      case 31: {
        DriverMapper driverMapper = mapperModule.providesDriverMapper();
        Preconditions.checkNotNullFromProvides(driverMapper);
        return driverMapper;
      }

      case 32: {
        PaymentCardListMapper paymentCardListMapper = mapperModule.providesPaymentCardListMapper((PaymentCardMapper) appComponent.paymentCardMapper.get());
        Preconditions.checkNotNullFromProvides(paymentCardListMapper);
        return paymentCardListMapper;
      }

      case 33: {
        PaymentCardMapper paymentCardMapper = mapperModule.providesPaymentCardMapper();
        Preconditions.checkNotNullFromProvides(paymentCardMapper);
        return paymentCardMapper;
      }

      case 34: {
        GoogleMapsService googleApiService = networkModule.providesGoogleApiService((OkHttpClient) appComponent.okHttpClient.get(), (Moshi) appComponent.moshi.get());
        Preconditions.checkNotNullFromProvides(googleApiService);
        return googleApiService;
      }

      case 35: {
        RoutingService cab9DirectionService = networkModule.providesCab9DirectionService((OkHttpClient) appComponent.okHttpClient.get(), (Moshi) appComponent.moshi.get());
        Preconditions.checkNotNullFromProvides(cab9DirectionService);
        return cab9DirectionService;
      }

      case 36: {
        MapboxService mapboxService = networkModule.providesMapboxService((OkHttpClient) appComponent.okHttpClient.get(), (Moshi) appComponent.moshi.get());
        Preconditions.checkNotNullFromProvides(mapboxService);
        return mapboxService;
      }

      case 37: {
        GooglePredictionListMapper googlePredictionListMapper = mapperModule.providesGooglePredictionListMapper((GooglePredictionMapper) appComponent.googlePredictionMapper.get());
        Preconditions.checkNotNullFromProvides(googlePredictionListMapper);
        return googlePredictionListMapper;
      }

      case 38: {
        GooglePredictionMapper googlePredictionMapper = mapperModule.providesGooglePredictionMapper();
        Preconditions.checkNotNullFromProvides(googlePredictionMapper);
        return googlePredictionMapper;
      }

      case 39: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
        Preconditions.checkNotNullFromProvides(context);
        // Location bindings 39 to 41 each depend only on the application Context.
        FusedLocationProviderClient fusedLocationClient = appModule.providesFusedLocationProviderClient(context);
        Preconditions.checkNotNullFromProvides(fusedLocationClient);
        return fusedLocationClient;
      }

      case 40: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
        Preconditions.checkNotNullFromProvides(context);
        LocationManager locationManager = appModule.provideLocationManager(context);
        Preconditions.checkNotNullFromProvides(locationManager);
        return locationManager;
      }

      case 41: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
        Preconditions.checkNotNullFromProvides(context);
        Geocoder geocoder = appModule.providesGeocoder(context);
        Preconditions.checkNotNullFromProvides(geocoder);
        return geocoder;
      }

      case 42: {
        ChatService chatService = networkModule.providesChatService((OkHttpClient) appComponent.authOkHttpClient.get(), (Moshi) appComponent.moshi.get());
        Preconditions.checkNotNullFromProvides(chatService);
        return chatService;
      }

      case 43: {
        // Goes through provideApplication on the application module, unlike the other cases, which read its
        // context field directly.
        Cab9DriverApp app = appModule.providesCab9DriverApplication(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.application));
        Preconditions.checkNotNullFromProvides(app);
        return app;
      }

      case 44:
      // Shares the single cached Moshi that every service binding uses.
      return new RemoteConfig((Moshi) appComponent.moshi.get());

      case 45: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
        Preconditions.checkNotNullFromProvides(context);
        AppUpdateManager appUpdateManagerFactory = appModule.providesAppUpdateMangerFactory(context);
        Preconditions.checkNotNullFromProvides(appUpdateManagerFactory);
        return appUpdateManagerFactory;
      }

      case 46: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
        Preconditions.checkNotNullFromProvides(context);
        BiometricManager biometricManager = appModule.providesBiometricManager(context);
        Preconditions.checkNotNullFromProvides(biometricManager);
        return biometricManager;
      }

      case 47: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
        Preconditions.checkNotNullFromProvides(context);
        ChatDatabase roomDatabase = appModule.providesRoomDataBase(context);
        Preconditions.checkNotNullFromProvides(roomDatabase);
        return roomDatabase;
      }

      case 48: {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.application);
        Preconditions.checkNotNullFromProvides(context);
        WorkManager workManager = appModule.providesWorkManager(context);
        Preconditions.checkNotNullFromProvides(workManager);
        return workManager;
      }

      case 49:
      // Ids 49 and 50 take no dependencies and are built with a plain constructor call.
      return new BookingStatusMapper();

      case 50:
      return new JobPoolCache();

      // Reached only for an id outside 0 to 50. The AssertionError carries the offending id.
      default: throw new AssertionError(id);
    }
  }
}
