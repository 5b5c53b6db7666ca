/*
 * Keeps one process-wide OkHttpClient, created on the first getInstance call and reused by
 * socket.io and by every Retrofit built here. Each getter builds a fresh Retrofit for one backend,
 * all with Gson conversion and with callbacks posted to the main thread, so callers should keep
 * the services they create rather than rebuild them per request. No Authorization header or token
 * refresh is added to this client; RxNodeService builds its own client for that.
 */
package com.caltelin.driverapp.common.network;

import android.os.Handler;
import android.os.Looper;

import com.caltelin.driver.base.ServerHost;
import io.socket.client.IO;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static volatile RetrofitClient INSTANCE;
    // Answers reach the screens on the main thread, as Retrofit does by itself on a device (and
    // not on a plain JVM, such as the tests' host).
    private static final Executor MAIN_THREAD = new Handler(Looper.getMainLooper())::post;
    private final OkHttpClient mOkHttpClient;

    /**
     * Synchronized lazy creation, so concurrent first callers still get one instance and one
     * OkHttpClient.
     */
    public static synchronized RetrofitClient getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RetrofitClient();
        }
        return INSTANCE;
    }

    private RetrofitClient() {
        // The 40-second read and connect timeouts apply to every backend and to socket.io alike.
        this.mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(40L, TimeUnit.SECONDS)
                .connectTimeout(40L, TimeUnit.SECONDS)
                .build();

        // socket.io shares the same OkHttp client
        IO.setDefaultOkHttpWebSocketFactory(mOkHttpClient);
        // These defaults only affect sockets created afterwards, so getInstance must run before a
        // socket.io connection is built for that connection to share this client.
        IO.setDefaultOkHttpCallFactory(mOkHttpClient);
    }

    public Retrofit getDriverAPIRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(ServerHost.url("https://api-gateway.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(mOkHttpClient)
                .callbackExecutor(MAIN_THREAD)
                .build();
    }

    /**
     * Its argument adds a path prefix to the host given in getNodeServerInstance; relative
     * endpoint paths resolve under that prefix, while paths starting with a slash drop it.
     */
    public Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(ServerHost.url("https://node-api.example/v1.1/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(mOkHttpClient)
                .callbackExecutor(MAIN_THREAD)
                .build();
    }

    public Retrofit getGooglePlacesRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(ServerHost.url("https://maps.googleapis.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(mOkHttpClient)
                .callbackExecutor(MAIN_THREAD)
                .build();
    }

    public Retrofit getCab9Retrofit() {
        return new Retrofit.Builder()
                .baseUrl(ServerHost.url("https://legacy-api.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(mOkHttpClient)
                .callbackExecutor(MAIN_THREAD)
                .build();
    }

    public Retrofit getNodeServerInstance() {
        return new Retrofit.Builder()
                .baseUrl(ServerHost.url("https://node-api.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(mOkHttpClient)
                .callbackExecutor(MAIN_THREAD)
                .build();
    }
}
