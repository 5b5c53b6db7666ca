/*
 * Builds the networking stack in layers. A single Moshi carries the app's date adapters, and a
 * base OkHttpClient adds logging, Chucker, a disk cache and 40-second timeouts. An authenticated
 * client is derived from the base one and adds the session's token and a TokenAuthenticator. Each
 * API interface is a Retrofit service made by the generic service helper from a base URL, a client
 * and Moshi, and the caller decides which client each service gets. Every base URL passes through
 * ServerHost.url before Retrofit sees it.
 */
package com.caltelin.driver.di.modules

import android.content.Context
import app.api.AuthService
import app.api.BookingService
import app.api.ChatService
import app.api.DriverService
import app.api.GoogleMapsService
import app.api.MapboxService
import app.api.PasswordService
import app.api.RoutingService
import app.api.SumUpAuthService
import app.network.AuthInterceptor
import app.network.TokenAuthenticator
import com.caltelin.driver.base.ServerHost
import com.caltelin.driver.network.LocalDateAdapter
import com.caltelin.driver.network.UTCDateTimeAdapter
import com.caltelin.driver.network.UTCOffsetDateTimeAdapter
import com.caltelin.driver.settings.SessionManager
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

/** The HTTP clients, JSON reader and server APIs of the app. */
object NetworkModule {
    private const val NODE_API = "https://node-api.example/"
    private const val GATEWAY_API = "https://api-gateway.example/"

    /**
     * Adapters are tried in the order they are added, so the date adapters come before
     * KotlinJsonAdapterFactory, which acts as the catch-all for Kotlin classes and must come last.
     */
    fun providesMoshi(): Moshi = Moshi.Builder()
        .add(UTCDateTimeAdapter())
        .add(UTCOffsetDateTimeAdapter())
        .add(LocalDateAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()

    fun providesOkHttpLogInterceptor() =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    fun providesChuckerInterceptor(context: Context) = ChuckerInterceptor.Builder(context).build()

    /**
     * The cache may use up to 10 MiB (10 × 1024 × 1024 bytes) in the http folder of the app's
     * cache directory.
     */
    fun providesOkHttpCache(context: Context) = Cache(File(context.cacheDir, "http"), 10L * 1024 * 1024)

    /**
     * Interceptors run in the order they are added: logging sees the request first, then Chucker.
     * Connecting and reading each wait at most 40 seconds.
     */
    fun providesOkHttpClient(log: HttpLoggingInterceptor, chucker: ChuckerInterceptor, cache: Cache): OkHttpClient =
        OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(log)
            .addInterceptor(chucker)
            .connectTimeout(40, TimeUnit.SECONDS)
            .readTimeout(40, TimeUnit.SECONDS)
            .build()

    /**
     * newBuilder keeps the base client's cache, timeouts and interceptors and appends the auth
     * interceptor after them, so Chucker records each request before the token is added. The
     * authenticator is asked for new credentials when a response comes back 401.
     */
    fun providesAuthBasedOkHttpClient(
        log: HttpLoggingInterceptor,
        tokenAuthenticator: TokenAuthenticator,
        authInterceptor: AuthInterceptor,
        chucker: ChuckerInterceptor,
        cache: Cache
    ): OkHttpClient = providesOkHttpClient(log, chucker, cache).newBuilder()
        .addInterceptor(authInterceptor)
        .authenticator(tokenAuthenticator)
        .build()

    fun providesTokenAuthenticator(authService: AuthService, sessionManager: SessionManager) =
        TokenAuthenticator(authService, sessionManager)

    fun providesAuthInterceptor(sessionManager: SessionManager) = AuthInterceptor(sessionManager)

    /**
     * The reified T lets the helper pass T's class to Retrofit.create. Each call builds a separate
     * Retrofit instance.
     */
    private inline fun <reified T> service(baseUrl: String, client: OkHttpClient, moshi: Moshi): T =
        Retrofit.Builder()
            .baseUrl(ServerHost.url(baseUrl))
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(T::class.java)

    fun providesLoginService(client: OkHttpClient, moshi: Moshi): AuthService = service(GATEWAY_API, client, moshi)

    fun providesNodeService(client: OkHttpClient, moshi: Moshi): DriverService = service(NODE_API, client, moshi)

    fun providesChangePasswordService(client: OkHttpClient, moshi: Moshi): PasswordService = service(GATEWAY_API, client, moshi)

    fun providesCab9Service(client: OkHttpClient, moshi: Moshi): BookingService = service(GATEWAY_API, client, moshi)

    fun providesChatService(client: OkHttpClient, moshi: Moshi): ChatService = service(NODE_API, client, moshi)

    fun providesSumUpService(client: OkHttpClient, moshi: Moshi): SumUpAuthService = service("https://api.fenvevo.com/", client, moshi)

    fun providesGoogleApiService(client: OkHttpClient, moshi: Moshi): GoogleMapsService = service("https://maps.googleapis.com/", client, moshi)

    fun providesCab9DirectionService(client: OkHttpClient, moshi: Moshi): RoutingService = service("https://go.example/", client, moshi)

    fun providesMapboxService(client: OkHttpClient, moshi: Moshi): MapboxService = service("https://go.example/", client, moshi)
}
