/*
 * Keeps app-wide state for the older screens in one Application object. onCreate sets up the
 * shared-preferences store, registers lifecycle callbacks that count started screens and record
 * created and resumed screens by simple class name, and creates the booking offer channel. The
 * session is not held in memory: it is read from preferences and parsed with Gson on each call.
 * Ride, profile, location and street-hail zone data live in plain fields that outside code sets.
 * The API getters all build a service for the given interface from RetrofitClient's singleton.
 */
package com.caltelin;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.os.Bundle;

import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.bookings.models.RideFlowDetails;
import com.caltelin.driverapp.common.analytics.Cab9Analytics;
import com.caltelin.driverapp.common.models.MobileState;
import com.caltelin.driverapp.common.models.lanratro.LanraTroConfig;
import com.caltelin.driverapp.common.network.RetrofitClient;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.profile.models.DriverProfile;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app object as the older screens see it: the signed-in session, the driver's state, the
 * current ride, the last location and which screens are showing.
 */
public class ApplicationClass extends Application {

    /**
     * Static, so setGoogleMapsApiKey can be called without an application instance.
     */
    private static String googleMapsApiKey;

    private MobileState mobileState;
    private DriverProfile driverProfile;
    private RideFlowDetails rideFlowDetails;
    private Location location;
    private boolean isOnRide;
    private boolean isFinishingRide;
    private boolean isFCMTokenUpdated;
    private String activeDeviceId;
    private LanraTroConfig lanraTroConfig;
    /**
     * Starts as an empty map rather than null, so isLanraTroEnabled can loop over it before any
     * config arrives.
     */
    private Map<String, List<LatLng>> lanraTroZones = Collections.emptyMap();
    /**
     * A count rather than a flag, because during a screen change two activities can be started at
     * once and the value goes above 1.
     */
    private int startedActivities;
    /**
     * Keyed by simple class name, so two live instances of one activity share a single entry, and
     * destroying either one removes it.
     */
    private final Set<String> createdActivities = new HashSet<>();

    public static void setGoogleMapsApiKey(String key) {
        googleMapsApiKey = key;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getSharedPrefsInstance().use(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) {
                createdActivities.add(activity.getClass().getSimpleName());
            }
            @Override public void onActivityStarted(Activity activity) {
                startedActivities++;
            }
            @Override public void onActivityResumed(Activity activity) {
                // Overwritten on every resume, so it always names the most recently resumed
                // screen.
                resumedActivity = activity.getClass().getSimpleName();
            }
            @Override public void onActivityPaused(Activity activity) {
                // Cleared only when the pausing screen is the one recorded, so a late pause of an
                // older screen does not erase a newer resume.
                if (activity.getClass().getSimpleName().equals(resumedActivity)) resumedActivity = null;
            }
            @Override public void onActivityStopped(Activity activity) {
                startedActivities--;
            }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) {
                createdActivities.remove(activity.getClass().getSimpleName());
            }
        });
        createBookingOfferChannel();
    }

    /** The loud channel that booking offers are posted on, with the offer sound. */
    private void createBookingOfferChannel() {
        // Notification channels exist only from API 26, so on older versions this returns without
        // creating anything.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) return;
        android.app.NotificationChannel channel = new android.app.NotificationChannel(
                getString(com.excel.cab9.driversapp.R.string.booking_offer_channel_id),
                getString(com.excel.cab9.driversapp.R.string.booking_offer_channel_name),
                android.app.NotificationManager.IMPORTANCE_HIGH);
        // The sound is given as an android.resource URI built from the package name and the raw
        // resource id, which the notification system resolves to that file.
        channel.setSound(android.net.Uri.parse(android.content.ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName()
                        + "/" + com.excel.cab9.driversapp.R.raw.booking_offer_sound),
                new android.media.AudioAttributes.Builder().setUsage(android.media.AudioAttributes.USAGE_NOTIFICATION).build());
        // Creating a channel whose id already exists does not change its importance or sound, so
        // edits to these values only apply where the channel is new.
        getSystemService(android.app.NotificationManager.class).createNotificationChannel(channel);
    }

    public SharedPreferencesRepository getSharedPrefsInstance() {
        return SharedPreferencesRepository.getInstance(this);
    }

    public UIStyleUtils getUtilsClassInstance() {
        return UIStyleUtils.getInstance();
    }

    public Cab9Analytics getCab9Analytics() {
        return Cab9Analytics.getInstance(this);
    }

    /** The signed-in session, shared with the newer screens; null when signed out. */
    public LoginResponse getLoginResponseData() {
        String json = getSharedPrefsInstance().getStringValue("login_response");
        // An empty stored string is treated as signed out. Otherwise the JSON is parsed again on
        // every call, so each caller gets a new object.
        return json.isEmpty() ? null : new Gson().fromJson(json, LoginResponse.class);
    }

    /** The access token of the session. */
    public String getAccessToken() {
        LoginResponse login = getLoginResponseData();
        // Reparses the stored session each time. This and getDriverId return null when there is no
        // session.
        return login == null ? null : login.getAccessToken();
    }

    public String getDriverId() {
        LoginResponse login = getLoginResponseData();
        return login == null ? null : login.getDriverId();
    }

    public String getFcmToken() {
        return getSharedPrefsInstance().getStringValue("prefKeyFirebaseToken");
    }

    public <T> T getRetrofitInstance(Class<T> api) {
        // Each call creates a new service proxy from the shared Retrofit client. These getters
        // differ only in which client they use.
        return RetrofitClient.getInstance().getRetrofit().create(api);
    }

    public <T> T getDriverRetrofitInstance(Class<T> api) {
        return RetrofitClient.getInstance().getDriverAPIRetrofit().create(api);
    }

    public <T> T getCab9Instance(Class<T> api) {
        return RetrofitClient.getInstance().getCab9Retrofit().create(api);
    }

    public <T> T getGoogleInstance(Class<T> api) {
        return RetrofitClient.getInstance().getGooglePlacesRetrofit().create(api);
    }

    public <T> T getNodeServerInstance(Class<T> api) {
        return RetrofitClient.getInstance().getNodeServerInstance().create(api);
    }

    public MobileState getMobileState() {
        return mobileState;
    }

    public void setMobileState(MobileState mobileState) {
        this.mobileState = mobileState;
    }

    public DriverProfile getDriverProfile() {
        return driverProfile;
    }

    public void setDriverProfile(DriverProfile driverProfile) {
        this.driverProfile = driverProfile;
    }

    public RideFlowDetails getRideFlowDetails() {
        return rideFlowDetails;
    }

    public void setRideFlowDetails(RideFlowDetails rideFlowDetails) {
        this.rideFlowDetails = rideFlowDetails;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setIsOnRide(boolean isOnRide) {
        this.isOnRide = isOnRide;
    }

    public void setIsFinishingRide(boolean isFinishingRide) {
        this.isFinishingRide = isFinishingRide;
    }

    public void setIsFCMTokenUpdated(boolean isFCMTokenUpdated) {
        this.isFCMTokenUpdated = isFCMTokenUpdated;
    }

    public String getActiveDeviceId() {
        return activeDeviceId;
    }

    public void setActiveDeviceId(String activeDeviceId) {
        this.activeDeviceId = activeDeviceId;
    }

    /** True while any of the app's screens is started. */
    public boolean isForeground() {
        // Example: A starts (1), B starts (2), A stops (1), and the app still counts as
        // foreground. It reaches 0 only after B stops.
        return startedActivities > 0;
    }

    /** The screen in front (by class name), or null. */
    private String resumedActivity;

    public boolean isInFront(String activityName) {
        // Compares against the simple class name recorded on resume. A null activityName throws a
        // NullPointerException.
        return activityName.equals(resumedActivity);
    }

    public boolean isMainActivityRunning() {
        // Compares simple class names, so any activity class named MainActivity, in any package,
        // matches.
        return createdActivities.contains("MainActivity");
    }

    public boolean isOfferNotificationActivityRunning() {
        return createdActivities.contains("BookingOfferNotificationActivity");
    }

    /**
     * zoneBoundaries must not be null, because isLanraTroEnabled loops over it.
     */
    public void updateLanraTroConfig(LanraTroConfig config, Map<String, List<LatLng>> zoneBoundaries) {
        this.lanraTroConfig = config;
        this.lanraTroZones = zoneBoundaries;
    }

    /** Street-hail bookings are allowed when enabled and the driver is inside one of the zones. */
    public boolean isLanraTroEnabled(LatLng position) {
        // Boolean.TRUE.equals treats a null flag as off instead of failing when it unboxes.
        if (lanraTroConfig == null || !Boolean.TRUE.equals(lanraTroConfig.isLanraTroEnabled)) {
            return false;
        }
        for (List<LatLng> zone : lanraTroZones.values()) {
            // The true argument makes PolyUtil treat the zone's edges as geodesic. With no zones
            // the loop never runs and the result is false.
            if (PolyUtil.containsLocation(position, zone, true)) {
                return true;
            }
        }
        return false;
    }
}
