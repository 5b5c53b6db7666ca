/*
 * A started Android service runs in the foreground, takes high-accuracy location fixes every 5
 * seconds and pushes each one to a socket.io server as SEND_LOCATION, tagged with the driver and
 * device ids. A timer emits the driver's shift status on the same socket every 60 seconds. If the
 * stored status is missing, it first fetches the status from the server. When the token expiry
 * check fails, the service logs in again and rebuilds the socket with the new token. mSocket,
 * accessToken and loginResponseData are shared by the location, timer, socket and login callbacks.
 * Booking updates from the server and each location fix are passed on as local broadcasts.
 */
package com.caltelin.driverapp.common.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.auth.presenter.AuthPresenter;
import com.caltelin.driverapp.bookings.presenter.BookingsAPIPresenter;
import com.caltelin.driverapp.common.models.MobileState;
import com.caltelin.driverapp.common.models.locationparsing.GoogleAddressPredictions;
import com.caltelin.driverapp.common.models.placesId.GooglePlacesGeocoding;
import com.caltelin.driverapp.common.presenter.CommonPresenter;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.LocationCallbackReference;
import com.caltelin.driverapp.common.utils.Utils;
import com.excel.cab9.driversapp.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import com.caltelin.driver.base.ServerHost;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Response;

import timber.log.Timber;

public class ApplicationService extends Service {

    /**
     * Both startForeground calls use this id, so the pre-Oreo and Oreo-and-later paths post into
     * the same notification slot.
     */
    private final int NOTIFICATION_ID = 999;

    /**
     * Null before setUpSockets runs and after disconnectSocket; it is replaced on every token
     * refresh, so each callback reads whichever socket is current at call time.
     */
    Socket mSocket;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Created in the constructor and scheduled once from onCreate; onDestroy cancels it and sets
     * it to null.
     */
    Timer timer;
    /**
     * A single Bundle is reused for every location broadcast, and its two keys are overwritten
     * each time.
     */
    Bundle bundle = new Bundle();
    /**
     * Sent as the status_received extra in each location broadcast.
     */
    String lastStatusReceived = "NA";
    String driverId;
    LocationRequest mLocationRequest;
    private LocationCallback locationCallback;
    LocationCallbackReference locationCallbackReference;
    /**
     * The newest non-null fix, which sendLocationData reads.
     */
    private Location mCurrentBestLocation;
    ApplicationClass applicationClass;
    /**
     * Event name shared by the periodic timer emit and the emit in getMobileState.
     */
    String SHIFT_STATUS_EVENT = "DRIVER_SHIFT_UPDATE";
    boolean isWaitingAPICalled = false;
    AuthPresenter authPresenter;
    CommonPresenter commonPresenter;
    /**
     * Put into the socket query string; onFinishNewToken replaces it after a new login.
     */
    String accessToken;
    LoginResponse loginResponseData;
    BookingsAPIPresenter bookingsAPIPresenter;

    public ApplicationService() {
        // Created here so the Timer exists before onCreate calls setUpTimer.
        timer = new Timer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
            mLocationRequest = new LocationRequest();
            // Asks for a fix about every 5000 ms; each fix leads to one emit attempt in
            // sendLocationData.
            mLocationRequest.setInterval(5000L);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // Hands on only the last location of each delivered batch, so earlier fixes in a batch
            // are not sent.
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    onLocationChanged(locationResult.getLastLocation());
                }
            };
            // The same wrapper is passed to requestLocationUpdates and removeLocationUpdates, so
            // removal in onDestroy matches the registration.
            locationCallbackReference = new LocationCallbackReference(locationCallback);

            // Order matters: setUpSockets reads driverId from applicationClass and uses
            // accessToken in the query. If the login data lookup throws, the socket, timer and
            // alarm are all skipped and the exception is only logged.
            applicationClass = getApplicationInstance();
            loginResponseData = applicationClass.getLoginResponseData();
            accessToken = loginResponseData.getAccessToken();
            setUpSockets();
            setUpTimer();
            startAlarmService();
        } catch (Exception ex) {
            Timber.w(ex);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Timber.d("inside onStartCommand");
            // A null intent does nothing here, and START_STICKY is still returned.
            if (intent != null) {
                // Any action other than start_service stops foreground mode and the service. A
                // null action throws and ends up in the catch below.
                if (intent.getAction().equals("start_service")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startMyForeground();
                    } else {
                        startForeground(NOTIFICATION_ID, new Notification());
                    }
                    // Without fine or coarse permission the service stays in the foreground but
                    // never asks for location updates.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return START_STICKY;
                    }
                    // Location callbacks run on the main looper, so onLocationChanged and
                    // sendLocationData run on the main thread.
                    fusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallbackReference, Looper.getMainLooper());
                } else {
                    stopForeground(true);
                    stopSelf();
                }
            }
        } catch (Exception ex) {
            Timber.w(ex);
        }
        return START_STICKY;
    }

    //Service foreground in case of Oreo
    private void startMyForeground() {
        try {
            String NOTIFICATION_CHANNEL_ID = "com.jafexecutive.android.driverApp";
            String channelName = "Driver App";
            // Notification channels exist only from Oreo on, which is why onStartCommand calls
            // this method only on those versions.
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            chan.setLightColor(getResources().getColor(R.color.colorPrimary));
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(R.drawable.ic_notifications_launcher)
                    .setContentTitle(getString(R.string.app_name) + " Tracking")
                    .setOngoing(true)
                    .setNotificationSilent()
                    .setPriority(3)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        } catch (Exception ex) {
            Timber.w(ex);
        }
    }

    void setUpSockets() {
        Timber.d("Setting up socket config...");
        // driverId is read again on each rebuild rather than cached from onCreate.
        driverId = applicationClass.getDriverId();
        // Uses websocket transport only, with no upgrade. forceNew gives each rebuilt socket its
        // own connection instead of reusing the previous one. The token goes into the query
        // string.
        IO.Options options = IO.Options.builder()
                .setQuery("authorization=" + accessToken)
                .setPath("/socket.io")
                .setTransports(new String[]{"websocket"})
                .setForceNew(true)
                .setUpgrade(false)
                .build();
        // The old socket is disconnected and its listeners removed before the reference is
        // replaced.
        disconnectSocket();
        // The new socket is not yet connected; setUpSocketEvent attaches listeners and then
        // connects.
        mSocket = IO.socket(URI.create(ServerHost.socketUrl("https://socket-api.example")), options);
        setUpSocketEvent();
    }

    /**
     * Listeners are attached before connect() so the connect event is not missed. These are the
     * same listener instances that disconnectSocket later removes by reference.
     */
    void setUpSocketEvent() {
        try {
            Timber.d("Attaching socket listener...");
            mSocket.on(Socket.EVENT_CONNECT, mOnSocketConnectListener);
            mSocket.on(Socket.EVENT_DISCONNECT, mOnSocketDisconnectListener);
            mSocket.on(Socket.EVENT_CONNECT_ERROR, mOnSocketConnectionErrorListener);
            mSocket.on("BOOKING_PRICE_UPDATE", mOnBookingPriceUpdateListener);
            mSocket.on("BOOKING_UPDATE", mOnBookingDetailUpdateListener);
            mSocket.connect();
        } catch (Exception ex) {
            Timber.w(ex);
        }
    }

    /**
     * Null fixes are ignored. A valid fix is stored on the application object before it is sent.
     */
    public void onLocationChanged(Location location) {
        if (location != null) {
            try {
                mCurrentBestLocation = location;
                applicationClass.setLocation(mCurrentBestLocation);
                sendLocationData();
            } catch (Exception ex) {
                Timber.i(ex);
            }
        }
    }

    /**
     * Checks in order: network, token expiry, socket connection, stored location. An expired token
     * starts a refresh and sends nothing for this fix. With no network nothing is sent at all.
     */
    void sendLocationData() {
        try {
            if (FunctionUtils.isInternetConnected(getApplicationContext())) {
                // The check reads loginResponseData.getExpires(), so the expiry only changes once
                // onFinishNewToken reloads loginResponseData.
                if (FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                    if (mSocket != null && mSocket.connected()) {
                        if (mCurrentBestLocation != null) {
                            JSONObject data = new JSONObject();
                            data.put("DriverId", driverId);
                            data.put("Latitude", mCurrentBestLocation.getLatitude());
                            data.put("Longitude", mCurrentBestLocation.getLongitude());
                            data.put("Speed", mCurrentBestLocation.getSpeed());
                            data.put("Bearing", mCurrentBestLocation.getBearing());
                            data.put("Accuracy", mCurrentBestLocation.getAccuracy());
                            data.put("Provider", mCurrentBestLocation.getProvider());
                            data.put("DeviceId", getApplicationInstance().getActiveDeviceId());
                            mSocket.emit("SEND_LOCATION", data);
                        }
                    } else {
                        // A disconnected socket gets connect() called again, so every location
                        // fix while offline retries the connection.
                        if (mSocket != null) {
                            mSocket.connect();
                        }
                    }
                } else {
                    Timber.i("refreshing token ");
                    getFreshAccessToken();
                }
            }
            // Reached after every path through the checks above, so listeners get each fix
            // together with the current socket state even when nothing was emitted.
            Intent broadcastIntent = new Intent("receive_location");
            broadcastIntent.putExtra("intent", "new_location");
            broadcastIntent.putExtra("location", mCurrentBestLocation);
            bundle.putBoolean("socket", mSocket.connected());
            bundle.putString("status_received", lastStatusReceived);
            broadcastIntent.putExtra("bundle", bundle);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntent);
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * Runs on the Timer's own background thread, 4000 ms after scheduling and then every 60000 ms.
     * A tick does nothing while the socket is not connected.
     */
    void setUpTimer() {
        try {
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    Timber.i("emitting DRIVER_SHIFT_UPDATE after 60secs");
                    if (mSocket != null && mSocket.connected()) {
                        try {
                            // Uses the cached status when there is one. Otherwise getMobileState
                            // fetches it and emits from its callback, so that tick's emit happens
                            // later.
                            if (applicationClass.getMobileState() != null) {
                                Map<String, Object> data = new HashMap<>();
                                data.put("DriverId", driverId);
                                data.put("Status", applicationClass.getMobileState().getDriverStatus());
                                JSONObject jsonObject = new JSONObject(data);
                                mSocket.emit(SHIFT_STATUS_EVENT, jsonObject);
                            } else {
                                getMobileState();
                            }
                        } catch (Exception ex) {
                            Timber.i(ex);
                        }
                    }
                }
            };
            timer.schedule(timerTask, 4000L, 60000L);
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * A driver whose stored status is Offline is not logged in again. With no stored state, the
     * login also fetches the state before the socket is rebuilt.
     */
    void getFreshAccessToken() {
        try {
            MobileState mobileState = applicationClass.getMobileState();
            if (mobileState != null) {
                if (!mobileState.getDriverStatus().equals("Offline")) {
                    callLoginAPI(false);
                }
            } else {
                Timber.i("getting new mobile state");
                callLoginAPI(true);
            }
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * The socket is rebuilt only inside onFinishNewToken. If that callback never comes, the old
     * socket and token stay in place.
     */
    void callLoginAPI(final boolean fetchMobileState) {
        try {
            authPresenter = new AuthPresenter(getApplicationContext(), applicationClass);
            authPresenter.loginUserForTokenExpiry();
            authPresenter.setOnGetNewTokenListener(new AuthPresenter.ViewInteract() {
                @Override
                public void onSuccessLogin(Response<LoginResponse> response) {

                }

                @Override
                public void onFailureLogin(String errorMessage, String resultCode) {

                }

                @Override
                public void onSuccessForgotPwd(String msg) {

                }

                @Override
                public void onFailureForgotPwd(String errorMessage) {

                }

                @Override
                public void onFinishNewToken(String accessToken) {
                    Timber.i("new token received");
                    // An empty token is treated as a failed refresh and leaves the socket
                    // untouched.
                    if (!accessToken.equals("")) {
                        ApplicationService.this.accessToken = accessToken;
                        // Reloaded so the next isValidToken check sees the new expiry rather than
                        // the old one.
                        loginResponseData = applicationClass.getLoginResponseData();
                        if (fetchMobileState) {
                            commonPresenter = new CommonPresenter(getApplicationContext(), applicationClass);
                            commonPresenter.getInitialStateInBackground(accessToken);
                            commonPresenter.setOnGetInitialStateListener(new CommonPresenter.viewInteract() {
                                @Override
                                public void onSuccessGooglePredictions(GoogleAddressPredictions googlePredictions) {

                                }

                                @Override
                                public void onSuccessGoogleGeoCoding(GooglePlacesGeocoding googlePlacesGeocoding) {

                                }

                                @Override
                                public void onGooglePredictionsFailure(String message) {

                                }

                                @Override
                                public void onSuccessInitialState(Response<MobileState> response) {
                                    // With fetchMobileState, the socket is rebuilt only after the
                                    // state arrives. If the fetch fails, the old socket is kept.
                                    setUpSockets();
                                }

                                @Override
                                public void onFailureInitialState() {
                                    Timber.i("failed to get mobile state");
                                }
                            });
                        } else {
                            setUpSockets();
                        }

                    }
                }
            });

        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Emits the status from the fetched response body rather than from the application cache. A
     * null body throws inside the callback and is only logged.
     */
    void getMobileState() {
        try {
            commonPresenter = new CommonPresenter(getApplicationContext(), applicationClass);
            commonPresenter.getInitialStateInBackground(accessToken);
            commonPresenter.setOnGetInitialStateListener(new CommonPresenter.viewInteract() {
                @Override
                public void onSuccessGooglePredictions(GoogleAddressPredictions googlePredictions) {

                }

                @Override
                public void onSuccessGoogleGeoCoding(GooglePlacesGeocoding googlePlacesGeocoding) {

                }

                @Override
                public void onGooglePredictionsFailure(String message) {

                }

                @Override
                public void onSuccessInitialState(Response<MobileState> response) {
                    try {
                        Map<String, Object> data = new HashMap<>();
                        data.put("DriverId", driverId);
                        data.put("Status", response.body().getDriverStatus());
                        JSONObject jsonObject = new JSONObject(data);
                        // Uses whatever socket is current when the response arrives, which may
                        // differ from the one the timer checked.
                        mSocket.emit(SHIFT_STATUS_EVENT, jsonObject);
                    } catch (Exception ex) {
                        Timber.i(ex);
                    }
                }

                @Override
                public void onFailureInitialState() {

                }
            });
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Teardown disconnects the socket, removes location updates using the registered wrapper, then
     * cancels the timer. A cancelled Timer cannot be scheduled again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            Timber.i("onDestroy");
            disconnectSocket();
            if (fusedLocationClient != null) {
                fusedLocationClient.removeLocationUpdates(locationCallbackReference);
            }
            fusedLocationClient = null;
            locationCallback = null;
            mLocationRequest = null;
            timer.cancel();
            timer = null;
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * off() needs the same listener objects that were passed to on(), which is why the listeners
     * are final fields. Setting mSocket to null makes later connected checks skip.
     */
    void disconnectSocket() {
        if (mSocket != null) {
            Timber.d("Disconnecting socket...");
            mSocket.disconnect();
            Timber.d("Removing all socket listeners...");
            mSocket.off(Socket.EVENT_CONNECT, mOnSocketConnectListener);
            mSocket.off(Socket.EVENT_DISCONNECT, mOnSocketDisconnectListener);
            mSocket.off(Socket.EVENT_CONNECT_ERROR, mOnSocketConnectionErrorListener);
            mSocket.off("BOOKING_PRICE_UPDATE", mOnBookingPriceUpdateListener);
            mSocket.off("BOOKING_UPDATE", mOnBookingDetailUpdateListener);
            mSocket = null;
        }
    }

    /**
     * Sets up a repeating alarm through Utils, separate from this service's own timer.
     */
    void startAlarmService() {
        Timber.d("Start service checker repeating alarm...");
        Utils.startServiceRunningCheckRepeatingAlarm(getApplicationContext());
    }

    private ApplicationClass getApplicationInstance() {
        return (ApplicationClass) getApplication();
    }

    /**
     * Only logs; the first argument is printed when one is present.
     */
    private final Emitter.Listener mOnSocketConnectListener = args -> {
        if (args != null && args.length >= 1) {
            Timber.d("SOCKET CONNECTED: " + args[0]);
        } else {
            Timber.d("SOCKET CONNECTED!");
        }
    };

    private final Emitter.Listener mOnSocketDisconnectListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (args != null && args.length >= 1) {
                Timber.d("SOCKET DISCONNECTED: " + args[0]);
            } else {
                Timber.d("SOCKET DISCONNECTED!");
            }

            // If the token has expired, the refresh leads to a new socket. If it is still valid,
            // nothing happens here, and the next location fix calls connect() again.
            if (!FunctionUtils.getInstance().isValidToken(loginResponseData.getExpires())) {
                Timber.i("Socket disconnected, refreshing token now...");
                getFreshAccessToken();
            }
        }
    };

    private final Emitter.Listener mOnSocketConnectionErrorListener = args -> {
        if (args != null && args.length >= 1) {
            Timber.d("SOCKET CONNECTION ERROR: " + args[0]);
        } else {
            Timber.d("SOCKET CONNECTION ERROR!");
        }
    };

    /**
     * The first argument is turned into a string with String.valueOf and broadcast as
     * price_update. An event with no arguments is only logged.
     */
    private final Emitter.Listener mOnBookingPriceUpdateListener = args -> {
        if (args != null && args.length >= 1) {
            String bookingVmPrice = String.valueOf(args[0]);
            Intent intent = new Intent("com.caltelin.driverapp.ACTION_BOOKING_PRICE_UPDATE");
            intent.putExtra("price_update", bookingVmPrice);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            Timber.d("BOOKING PRICE UPDATE: " + bookingVmPrice);
        } else {
            Timber.d("BOOKING PRICE UPDATE!");
        }
    };

    /**
     * Works like the price listener, but broadcasts the first argument as detail_update under the
     * booking detail action.
     */
    private final Emitter.Listener mOnBookingDetailUpdateListener = args -> {
        if (args != null && args.length >= 1) {
            String bookingDetails = String.valueOf(args[0]);
            Intent intent = new Intent("com.caltelin.driverapp.ACTION_BOOKING_DETAIL_UPDATE");
            intent.putExtra("detail_update", bookingDetails);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            Timber.d("BOOKING DETAIL UPDATE: " + bookingDetails);
        } else {
            Timber.d("BOOKING DETAIL UPDATE!");
        }
    };

}
