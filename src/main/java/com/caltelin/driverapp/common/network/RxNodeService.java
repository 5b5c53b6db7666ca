/*
 * Builds one process-wide RxJava 3 client for the node API. Its own OkHttpClient, unlike
 * RetrofitClient's, carries AuthTokenInterceptor and TokenRefreshAuthenticator. With no callback
 * executor, results arrive on whatever thread the subscriber's schedulers choose.
 */
package com.caltelin.driverapp.common.network;

import com.caltelin.driver.base.ServerHost;
import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.common.api.RxNodeAPI;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxNodeService {

    private final RxNodeAPI mApiClient;
    private static volatile RxNodeService INSTANCE;

    /**
     * The app is used only on the first call; later calls return the existing instance and ignore
     * the argument.
     */
    public static synchronized RxNodeService getInstance(ApplicationClass app) {
        if (INSTANCE == null) {
            INSTANCE = new RxNodeService(app);
        }
        return INSTANCE;
    }

    private RxNodeService(ApplicationClass app) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(40L, TimeUnit.SECONDS)
                .connectTimeout(40L, TimeUnit.SECONDS);

        // OkHttp consults the authenticator only when a response comes back 401, then retries with
        // the request it returns.
        builder.addInterceptor(new AuthTokenInterceptor(app))
                .authenticator(new TokenRefreshAuthenticator(app));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerHost.url("https://node-api.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(builder.build())
                .build();

        this.mApiClient = retrofit.create(RxNodeAPI.class);
    }

	public RxNodeAPI getApiClient() {
		return mApiClient;
	}

}
