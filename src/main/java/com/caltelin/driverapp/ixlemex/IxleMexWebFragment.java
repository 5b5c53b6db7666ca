/*
 * Shows a web page in a WebView for one booking and connects that page to the native app. The page
 * loads from a fixed origin, with the access token and booking id in the query string. Messages
 * from the page arrive through a WebMessageListener registered under CAB9_GO_JS. Each one's
 * "message" field selects an action: refresh state, close, report an error, finish the job, start
 * navigation or take a card payment. Messages to the page go through postWebMessage and carry
 * location updates from a local broadcast, the physical back press and payment results. Card
 * payments either launch a separate merchant app or go through SumUpPaymentService, whose result a
 * WorkManager job reports to the server before it is echoed to the page.
 */
package com.caltelin.driverapp.ixlemex;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driver.settings.SessionManager;
import com.caltelin.driverapp.common.activities.BaseActivity;
import com.caltelin.driverapp.common.activities.MainActivity;
import com.caltelin.driverapp.common.exceptions.BookingIdMismatchException;
import com.caltelin.driverapp.common.fragments.BaseFragment;
import com.caltelin.driverapp.common.network.OnRefreshLoginResponseListener;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.NavigationMode;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.caltelin.driverapp.common.utils.StringUtils;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.common.utils.Utils;
import com.caltelin.driverapp.common.utils.ViewUtils;
import com.caltelin.driverapp.sumup.SumUpPaymentService;
import com.caltelin.driverapp.sumup.UpdateSumUpPaymentStatusWorker;
import com.excel.cab9.driversapp.R;
import com.google.gson.Gson;
import com.fenvevo.merchant.reader.models.TransactionInfo;

import java.util.Collections;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The lifecycle steps must run in this order: onCreate reads the arguments and services,
 * onCreateView binds the views and registers the message listener and the location receiver,
 * onViewCreated configures and loads the page, and onDestroyView undoes those registrations before
 * it destroys the WebView. As an OnRefreshLoginResponseListener it reloads the page with a renewed
 * token.
 */
@SuppressWarnings("WeakerAccess")
public class IxleMexWebFragment extends BaseFragment
        implements OnRefreshLoginResponseListener {

    /**
     * The page's scripts see the listener under this name, and onDestroyView uses the same name to
     * remove it.
     */
    private static final String CAB9_GO_JS = "ixleMexWeb";
    /**
     * This one value is the only origin allowed to send messages, the base of the launch URL and
     * the target origin in postWebMessage, so changing it changes all three.
     */
    private static final String CAB9_GO_ORIGIN = "https://go.ridehail.example";
    private static final String BUNDLE_BOOKING_ID = "booking_Id";

    //MESSAGE
    private static final String MESSAGE_JOURNEY_COMPLETED = "journeyCompleted";
    /**
     * These are values of the incoming "message" field that the web message listener turns into
     * actions, except MESSAGE_PAYMENT_STATUS and MESSAGE_PHYSICAL_BACK, which are sent to the page
     * instead.
     */
    private static final String MESSAGE_CLOSE_WEB = "navigateBack";
    private static final String MESSAGE_REFRESH_STATE = "recheckMobileState";
    private static final String MESSAGE_OPEN_MAP = "openMap";
    private static final String MESSAGE_PAYMENT_STATUS = "paymentStatus";
    private static final String MESSAGE_PHYSICAL_BACK = "physicalBack";
    private static final String MESSAGE_DESTROY_PAGE = "destroyPage";
    private static final String MESSAGE_SUM_UP = "sumUp";

    /**
     * These are the top-level keys of the JSON envelopes. Incoming messages need KEY_MESSAGE, and
     * the map and payment actions also need a KEY_DATA object.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    private static final String KEY_MESSAGE = "message";

    /**
     * These values of KEY_TYPE on outgoing messages tell the page what kind of payload follows.
     */
    private static final String TYPE_GEO_LOCATION = "geoLocation";
    private static final String TYPE_UI = "ui";
    private static final String TYPE_SUM_UP = "sumUp";
    /**
     * These keys name the fields of the geolocation data object. The longitude goes out under
     * "lon", not "lng".
     */
    private static final String KEY_DRIVER_ID = "driverId";
    private static final String KEY_LAT = "lat";
    private static final String KEY_LNG = "lon";
    private static final String KEY_SPEED = "speed";
    private static final String KEY_BEARING = "bearing";
    /**
     * KEY_STATUS and KEY_BODY are used only inside the data object of a payment status message,
     * next to KEY_MESSAGE.
     */
    private static final String KEY_STATUS = "status";
    private static final String KEY_BODY = "body";

    public static final String TAG = "Cab9GoWebFragment";

    @BindView(R.id.cab9_go_web)
    WebView webView;

    @BindView(R.id.cab9_go_progressBar)
    ProgressBar progressBar;

    @BindView(R.id.ixleMex_web_error_container)
    FrameLayout flErrorContainer;

    @BindView(R.id.img_ixlemex_error)
    ImageView imgIxleMexError;
    @BindView(R.id.lbl_ixlemex_error)
    TextView lblIxleMexError;
    @BindView(R.id.lbl_ixlemex_error_desc)
    TextView lblIxleMexErrorDesc;

    /**
     * This releases the ButterKnife view bindings in onDestroyView, after the WebView is
     * destroyed.
     */
    private Unbinder mUnBinder;
    /**
     * This token goes into the launch URL. onRefreshLoginResponse replaces it before reloading the
     * page.
     */
    private String mAccessToken;
    /**
     * This is the booking the page was loaded for. updateSumUpPaymentStatus compares it with the
     * booking of a finished payment.
     */
    private String mBookingId;
    /**
     * The service is created lazily on the first in-app checkout and then reused. It stays null
     * until then, so onActivityResult forwards nothing before that.
     */
    private SumUpPaymentService mSumUpPaymentService;
    private SharedPreferencesRepository mSharedPrefRepo;
    private WorkManager mWorkManager;
    /**
     * This flag is set when a page finishes loading and is never cleared here. It gates location
     * updates and decides whether a back press closes the fragment or is passed to the page.
     */
    private boolean isPageLoadFinished = false;

    // Sum Up Payment detail
    private String ixleMexBookingId, ixleMexLocalId;
    private Double ixleMexAmount;

    /**
     * Initialize IxleMexWebFragment
     *
     * @param bookingId - Current Booking Id
     * @return IxleMexWebFragment
     */
    public static IxleMexWebFragment newInstance(String bookingId) {

        // Init bundle
        Bundle bundle = new Bundle();

        // Init Cab9 GoWeb Fragment
        IxleMexWebFragment fragment = new IxleMexWebFragment();
        // The booking id travels in the arguments so that it survives fragment recreation;
        // onCreate reads it back.
        bundle.putString(BUNDLE_BOOKING_ID, bookingId);
        fragment.setArguments(bundle);

        // Return fragment object
        return fragment;
    }

    /**
     * Returns Booking Id of current web instance
     *
     * @return Booking Id
     */
    public String getBookingId() {
        return mBookingId;
    }

    /**
     * This runs before any view exists. onViewCreated needs mSharedPrefRepo to be set here, and
     * requireArguments throws if the fragment was built without arguments.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("IxleMex Created");
        mBookingId = requireArguments().getString(BUNDLE_BOOKING_ID);
        mAccessToken = getApplicationInstance().getAccessToken();
        mSharedPrefRepo = getApplicationInstance().getSharedPrefsInstance();
        mWorkManager = WorkManager.getInstance(requireContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_cab9_go_web, container, false);
        // Binding must come before the listener is attached, because webView is a bound field.
        mUnBinder = ButterKnife.bind(this, root);
        //Check WebView Version supports or not
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            //Add WebMessageListener that will perform message exchange
            WebViewCompat.addWebMessageListener(webView, CAB9_GO_JS,
                    Collections.singleton(CAB9_GO_ORIGIN), mWebMessageListener);
        } else {
            //Show dialog if WebView not supported
            showUnsupportedWebViewDialog();
        }
        // Register Fragment to listen Location Update
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(mLocationUpdateReceiver,
                        new IntentFilter("receive_location"));
        // The location receiver registered above is unregistered in onDestroyView, so its
        // registration follows the view's lifetime, not the fragment's.
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("IxleMex View Created");
        // Configure WebSettings
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString("Android WebView");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // Attach WebViewClient and WebChromeClient
        webView.setWebChromeClient(mWebChromeClient);
        // Both clients are fields, so every page load, including reloads after a token refresh,
        // uses the same instances.
        webView.setWebViewClient(mWebViewClient);
        // Enable Dark mode from settings
        String appTheme = mSharedPrefRepo.getStringValue("app_theme");
        // A stored value other than "auto", "dark" or "light" leaves the WebView's force-dark
        // setting as it is.
        switch (appTheme) {
            case "auto":
                // "auto" follows the current system dark mode as reported by FunctionUtils.
                setDarkTheme(FunctionUtils.getInstance().isDarkModeOn(requireContext()));
                break;
            case "dark":
                setDarkTheme(true);
                break;
            case "light":
                setDarkTheme(false);
                break;
        }
        // Load IxleMexWeb to display information
        loadIxleMexWeb();
    }

    @Override
    public void onResume() {
        Timber.d("IxleMex Resumed");
        super.onResume();
        // The WebView's own pause and resume follow the fragment. onResume resumes the WebView
        // after super, and onPause pauses it before super.
        webView.onResume();
    }

    @Override
    public void onPause() {
        Timber.d("IxleMex Paused");
        webView.onPause();
        super.onPause();
    }

    /**
     * Called before View is destroyed
     */
    @Override
    public void onDestroyView() {
        Timber.d("IxleMex View Destroyed");
        // Unregistering first stops location broadcasts from posting into a WebView that is about
        // to be destroyed.
        LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(mLocationUpdateReceiver);
        //Remove WebMessageListener
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            // This removal is guarded by the same feature check as the registration in
            // onCreateView.
            WebViewCompat.removeWebMessageListener(webView, CAB9_GO_JS);
        }
        // Clean-up WebView
        webView.destroy();
        // Unbinding comes after destroy, because the destroy call still needs the bound webView
        // field.
        mUnBinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only after the in-app payment service exists. The service gets the
        // request code and the data but not the result code.
        if (mSumUpPaymentService != null) {
            mSumUpPaymentService.onActivityResult(requestCode, data);
        }
    }

    /**
     * Renderer based dark mode
     *
     * @param isDark - Apply dark mode or not
     */
    @SuppressLint("RequiresFeature")
    private void setDarkTheme(boolean isDark) {
        // Force-dark is turned on only when dark is requested and the FORCE_DARK feature is
        // reported; every other path writes FORCE_DARK_OFF. An exception from the settings call is
        // printed and ignored.
        try {
            if (isDark) {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                } else {
                    WebSettingsCompat.setForceDark(
                            webView.getSettings(),
                            WebSettingsCompat.FORCE_DARK_OFF);
                }
            } else {
                WebSettingsCompat.setForceDark(
                        webView.getSettings(),
                        WebSettingsCompat.FORCE_DARK_OFF);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // #### Web View Callbacks ########################

    /**
     * Callback for all chrome event occurrences in WebView
     */
    private final WebChromeClient mWebChromeClient = new WebChromeClient() {

        /**
         * Monitor JavaScript console messages of current web instance
         *
         * @param message - JavaScript console message
         * @return boolean
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage message) {
            try {
                // This only logs the console text. Returning the super result keeps the default
                // console handling.
                Timber.d("WebView Console Message: " + message.message());
            } catch (Exception ignored) {
            }
            return super.onConsoleMessage(message);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // The bar shows while progress is below 100 and hides at 100. onPageFinished hides it
            // as well.
            ViewUtils.visibility(progressBar, newProgress < 100);

            progressBar.setProgress(newProgress);
        }
    };

    /**
     * Cab9 Go WebView Callbacks
     */
    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new load hides the error panel and shows the WebView again, which undoes what
            // handleWebViewError did after an earlier failure.
            ViewUtils.visibility(flErrorContainer, false);
            ViewUtils.visibility(webView, true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ViewUtils.visibility(progressBar, false);
            // From now on, location updates are forwarded to the page and back presses go to the
            // page instead of closing the fragment.
            isPageLoadFinished = true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error code and description decide the icon and text shown in the error panel.
            Timber.w("IxleMex WebView Error: " + description + "[" + errorCode + "]");
            handleWebViewError(errorCode, description);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Matching uses contains, so a maps directions link anywhere in the URL opens through
            // NavigationMode.GOOGLE_MAPS. If no activity can handle it, the store page for that
            // mode's package opens instead. Returning true stops the WebView from loading the URL.
            if (url.contains("google.com/maps/dir")) {
                try {
                    // Clear SumUp payment flag before leaving for navigation
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).isTakingSumUpPayment = false;
                    }
                    startActivity(NavigationMode.GOOGLE_MAPS.mapIntent(url));
                } catch (ActivityNotFoundException e) {
                    Utils.openPlayStore(requireContext(), NavigationMode.GOOGLE_MAPS.packageName);
                }
                return true; // Yes, we're handling this
            } else if (url.contains("waze.com/ul")) {
                try {
                    // Clear SumUp payment flag before leaving for navigation
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).isTakingSumUpPayment = false;
                    }
                    // Same handling as the maps branch: clear the payment flag, open the link
                    // through NavigationMode.WAZE, and fall back to its store page.
                    startActivity(NavigationMode.WAZE.mapIntent(url));
                } catch (ActivityNotFoundException e) {
                    Utils.openPlayStore(requireContext(), NavigationMode.WAZE.packageName);
                }
                return true; // Yes, we're handling this
            } else if (url.startsWith("tel:")) {
                // Open Dialer
                try {
                    // ACTION_DIAL only puts the number into the dialer; it places no call. If no
                    // dialer exists, the failure is only logged.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Timber.w(e);
                }
                return true; // Yes, we're handling this
            } else if (url.startsWith("sms:")) {
                // Open SMS app
                try {
                    // ACTION_SENDTO with the sms: URI opens a messaging app addressed to that
                    // number.
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Timber.w(e);
                }
                return true; // Yes, we're handling this
            } else if (url.startsWith("https://www.google.com/search")) {
                // Search links open outside the WebView with ACTION_VIEW instead of replacing the
                // booking page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true; // Yes, we're handling this
            }
            // Every other URL gets the default behaviour, which loads it inside this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * Called when WebView throws error
     *
     * @param errorCode - error The error code corresponding to an ERROR value.
     * @param error     - The string representation of the error code.
     */
    private void handleWebViewError(int errorCode, String error) {
        // Show error container
        ViewUtils.visibility(flErrorContainer, true);
        // The panel and the WebView are toggled the opposite way to onPageStarted, so the next
        // load that starts brings the page view back.
        ViewUtils.visibility(webView, false);
        // Timeout, host lookup and connect failures share the no-internet icon and text. For
        // example, errorCode -2 shows ic_no_wifi with label_no_internet.
        switch (errorCode) {
            case -8://ERROR_TIMEOUT
            case -2://ERROR_HOST_LOOKUP
            case -6://ERROR_CONNECT
                // Set Error details in UI
                imgIxleMexError.setImageResource(R.drawable.ic_no_wifi);
                lblIxleMexError.setText(R.string.label_no_internet);
                lblIxleMexErrorDesc.setText(R.string.no_internet_message);
                break;
            case -4://ERROR_AUTHENTICATION
                imgIxleMexError.setImageResource(R.drawable.ic_warning);
                lblIxleMexError.setText(R.string.err_title_unauthorised);
                lblIxleMexErrorDesc.setText(R.string.err_msg_unauthorized);
                break;
            // For any other code, the raw description from onReceivedError becomes the title,
            // above a generic message.
            default:
                imgIxleMexError.setImageResource(R.drawable.ic_warning);
                lblIxleMexError.setText(error);
                lblIxleMexErrorDesc.setText(R.string.common_error_message);
                break;
        }
    }

    @OnClick(R.id.ixleMex_web_closeBtn)
    void onCloseWebView() {
        // The close button acts only while the error panel is visible; otherwise a tap does
        // nothing.
        if (flErrorContainer.getVisibility() == FrameLayout.VISIBLE) {
            removeFragment();
        }
    }

    /**
     * Notify MainActivity about the IxleMex web error
     */
    private void removeFragment() {
        // Nothing happens if the host is not MainActivity. requireActivity throws if the fragment
        // is already detached.
        if (requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).onIxleMexWebError();
        }
    }

    /**
     * Notify MainActivity that the IxleMex job is completed
     */
    private void onJobCompleted() {
        // Job completion is handed to MainActivity, which decides what follows. This fragment
        // keeps no state for it.
        if (requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).onIxleMexJobCompletedEvent();
        }
    }

    //##### IxleMexWeb Callback ############

    /**
     * Load IxleMex Webpage after attaching WebView
     */
    private void loadIxleMexWeb() {
        // The URL is built fresh on each call, so a reload after onRefreshLoginResponse picks up
        // the new mAccessToken.
        String launchUrl = CAB9_GO_ORIGIN + "?token=" + mAccessToken + "&bookingId=" + mBookingId;

        // Load CAB9 Go Web-Page
        webView.loadUrl(launchUrl);
    }

    /**
     * Receives driver location updates broadcast within the app
     */
    private final BroadcastReceiver mLocationUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing "location" extra yields null, which onNewLocationFound ignores.
                Location location = intent.getParcelableExtra("location");
                onNewLocationFound(location);
            }
        }
    };

    /**
     * Callback to be invoked when Driver's new Location is found
     */
    private void onNewLocationFound(Location location) {
        // Updates that arrive before the first page load finishes are dropped, not queued.
        if (location != null && isPageLoadFinished) {
            try {
                Timber.w("Update new location on webview...");
                // Init data object
                JSONObject dataObj = new JSONObject();
                // Setup JSON Object
                dataObj.put(KEY_DRIVER_ID, getApplicationInstance().getDriverId());
                dataObj.put(KEY_LAT, location.getLatitude());
                dataObj.put(KEY_LNG, location.getLongitude());
                dataObj.put(KEY_SPEED, location.getSpeed());
                dataObj.put(KEY_BEARING, location.getBearing());

                // The posted message looks like
                // {"type":"geoLocation","data":{"driverId":…,"lat":51.5,"lon":-0.12,"speed":8.3,"bearing":90.0}},
                // with speed and bearing taken straight from the Location.
                JSONObject object = new JSONObject();
                object.put(KEY_TYPE, TYPE_GEO_LOCATION);
                object.put(KEY_DATA, dataObj);

                // Post Message on Web
                postWebMessage(object);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    //##### IxleMexWeb Callback ############

    @Override
    public void onRefreshLoginResponse(LoginResponse loginResponse) {
        // A null response leaves the current token and the page untouched.
        if (loginResponse != null) {
            Timber.d("New access token generated!");
            //Update AccessToken
            mAccessToken = loginResponse.getAccessToken();

            // Only a non-null key replaces the maps API key held by ApplicationClass.
            if (loginResponse.getGoogleApiKey() != null)
                ApplicationClass.setGoogleMapsApiKey(loginResponse.getGoogleApiKey());

            //Cache updated login response in SharedPreference
            String responseJsonString = new Gson().toJson(loginResponse);
            // The repository is fetched here if it is still null, so the cache write below cannot
            // use an unset field.
            if (mSharedPrefRepo == null) {
                mSharedPrefRepo = getApplicationInstance().getSharedPrefsInstance();
            }
            // The whole response is stored as JSON under "login_response", replacing the cached
            // copy.
            mSharedPrefRepo.setStringValue("login_response",
                    responseJsonString);

            // Reload webPage
            loadIxleMexWeb();
        }
    }

    /**
     * Close current fragment
     */
    private void close() {
        // getActivity makes a detached fragment do nothing here. Once the host is known to be
        // MainActivity, the cast uses requireActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).closeIxleMexWebFragment();
        }
    }

    /**
     * Request MainActivity to refresh mobile state
     */
    private void refreshMobileState() {
        // The mobile state request goes to MainActivity. Later payment requests read the mobile
        // state's getSumupMode.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).getMobileState();
        }
    }

    /**
     * Call back when user press physical "Back" Button
     */
    public void goBack() {
        // There are three outcomes. Before the first load finishes, the fragment closes. While the
        // error panel is visible, MainActivity is told of the error. Otherwise the page receives
        // {"type":"ui","message":"physicalBack"} and decides what back means.
        try {

            // Close fragment if data is not load successfully
            if (!isPageLoadFinished) {
                close();
                return;
            }

            // Remove fragment if error layout is displayed
            if (flErrorContainer.getVisibility() == FrameLayout.VISIBLE) {
                removeFragment();
                return;
            }

            // Notify web page about the physical back press
            // Create JSON object
            JSONObject object = new JSONObject();

            // Setup JSON Object
            object.put(KEY_TYPE, TYPE_UI);
            object.put(KEY_MESSAGE, MESSAGE_PHYSICAL_BACK);

            // Post Message on Web
            postWebMessage(object);
        } catch (Exception e) {
            // JSON or posting failures are only logged, so a back press that fails here has no
            // visible effect.
            Timber.w(e);
        }
    }

    //##### IxleMexWeb Callback ############

    private void navigate(double latitude, double longitude) {
        // The navigation app comes from the NavigationMode saved in the session, which builds the
        // intent from the coordinates the page sent.
        NavigationMode mode = SessionManager.getInstance(getApplicationInstance()).getNavigationMode();

        try {
            startActivity(mode.createNavigationIntent(latitude, longitude));
        } catch (ActivityNotFoundException ex) {
            Timber.w(ex);
            // If no activity handles the intent, every mode except ASK_ME opens the store page for
            // its package; ASK_ME only logs.
            if (mode != NavigationMode.ASK_ME)
                Utils.openPlayStore(requireContext(), mode.packageName);
        }
    }

    /**
     * Called on receive app intent to take SumUp Payment
     *
     * @param paymentDetail - Payment Detail e.g. Booking Id, Local Id, Amount
     */
    private void verifyAndTakePaymentViaSumUp(JSONObject paymentDetail) {
        try {
            // The mode comes from the cached mobile state. "Driver" hands off to the separate
            // merchant app and "Company" uses the in-app service. Any other value, including null,
            // does nothing, and a missing mobile state throws and is only logged.
            String sumUpMode = getApplicationInstance().getMobileState().getSumupMode();
            if (Objects.equals(sumUpMode, "Driver")) {
                requestPaymentThroughSumUpApp(paymentDetail);
            } else if (Objects.equals(sumUpMode, "Company")) {
                requestPaymentThroughSumUpSDK(paymentDetail);
            }
        } catch (Exception e) {
            Timber.e(e, "SumUp Payment Mode not found!");
        }
    }

    /**
     * Open the SumUp app to take payment
     *
     * @param paymentDetail - Payment Detail e.g. Booking Id, Local Id, Amount
     */
    private void requestPaymentThroughSumUpApp(JSONObject paymentDetail) {
        try {
            // Analytics failures are swallowed so that they never block the checkout. A missing or
            // non-numeric amount skips only the analytics event.
            try {
                getCab9Analytics().logSumupCheckoutEvent("IxleMex", "Driver", paymentDetail.optString("localId"), paymentDetail.getDouble("amount"));
            } catch (Exception ignored) {
            }
            // Open SumUp app to take payment
            Intent intent = requireContext().getPackageManager().getLaunchIntentForPackage("com.kaching.merchant");
            // getLaunchIntentForPackage returns null when the package is not installed, and the
            // store page opens instead. The MainActivity flag is set only when the app is actually
            // launched, and this path posts no payment status to the page.
            if (intent != null) {
                // Mark SumUp payment in progress
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).isTakingSumUpPayment = true;
                }
                startActivity(intent);
            } else {
                Utils.openPlayStore(requireContext(), "com.kaching.merchant");
            }
        } catch (Exception ex) {
            Timber.e(ex, "Cannot start SumUp app!");
        }
    }

    private void showBannerMessage(String message) {
        try {
            // Nothing is shown once the fragment is detached, and any error while showing the
            // toast is ignored.
            if (getActivity() != null)
                UIStyleUtils.showBannerToast(getContext(), message);
        } catch (Exception ignored) {
        }
    }

    /**
     * Initialize SumUp Payment Service
     */
    private void initializeSumUpPayment() {
        // The service is created once and reused. It is tied to the view's lifecycle and needs the
        // host to be a BaseActivity, or the cast throws.
        if (mSumUpPaymentService != null)
            return;

        mSumUpPaymentService = new SumUpPaymentService((BaseActivity) requireActivity(), getViewLifecycleOwner().getLifecycle()) {
            @Override
            public void onSumUpLoginComplete(boolean success) {
                // A successful login retries the checkout with the details stored before it. A
                // failed login leaves those details set and does nothing else.
                if (success) {
                    requestPayment(ixleMexBookingId, ixleMexLocalId, ixleMexAmount);
                }
            }

            @Override
            public void onTransactionComplete(String txnCode, TransactionInfo transactionInfo) {
                // A null transaction counts as failure. The details are cleared and FAILED, with
                // the transaction code, is posted straight to the page without any server update.
                if (transactionInfo != null) {
                    updateSumUpPaymentStatus(transactionInfo);
                } else {
                    resetBookingData();
                    postSumUpStatusOnWeb("FAILED", txnCode, null);
                }
            }
        };
    }

    /**
     * This clears the pending checkout, so later callbacks cannot reuse stale values.
     */
    private void resetBookingData() {
        ixleMexBookingId = null;
        ixleMexLocalId = null;
        ixleMexAmount = null;
    }

    /**
     * Called on receive app intent to take SumUp Payment
     *
     * @param paymentDetail - Payment Detail e.g. Booking Id, Local Id, Amount
     */
    private void requestPaymentThroughSumUpSDK(JSONObject paymentDetail) {
        try {
            // Check SumUp details are available
            if (SumUpPaymentService.isDetailAvailable(getApplicationInstance())) {
                // Initialize payment service
                initializeSumUpPayment();

                // optString gives an empty string when localId is absent, and requestPayment then
                // rejects it. A missing amount or bookingId throws a JSONException, which clears
                // the details and shows a generic banner.
                ixleMexLocalId = paymentDetail.optString("localId");
                ixleMexAmount = paymentDetail.getDouble("amount");
                ixleMexBookingId = paymentDetail.getString("bookingId");
                try {
                    getCab9Analytics().logSumupCheckoutEvent("IxleMex", "Company", ixleMexLocalId, ixleMexAmount);
                } catch (Exception ignored) {
                }
                // The fields are set before this call, so the service callbacks can reach the same
                // values after a login retry.
                requestPayment(ixleMexBookingId, ixleMexLocalId, ixleMexAmount);
            } else {
                // Without stored SDK details the user only sees a banner; nothing is posted to the
                // page.
                showBannerMessage(getString(R.string.msg_sumup_not_available));
            }
        } catch (JSONException e) {
            Timber.e(e);
            resetBookingData();
            showBannerMessage(getString(R.string.common_error_message));
        }
    }

    /**
     * Request Payment from Card Reader for provided Booking detail
     *
     * @param bookingId - Cab9 Booking Id
     * @param localId   - Reference Id
     * @param amount    - Payment Amount
     */
    private void requestPayment(String bookingId, String localId, double amount) {

        // Check payment details
        if (StringUtils.isNullOrEmpty(bookingId) || StringUtils.isNullOrEmpty(localId)) {
            // A null or empty id stops the checkout with a banner and clears the details. For
            // example, a payment message without localId ends here.
            showBannerMessage(getString(R.string.err_sumup_checkout_detail_not_found));
            resetBookingData();
            return;
        }

        // Mark SumUp payment in progress
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).isTakingSumUpPayment = true;
        }

        // We have all information needed to make payment
        mSumUpPaymentService
                .checkout(bookingId, localId, amount);
    }

    /**
     * Update Payment Status on Cab9 Server
     *
     * @param status - Transaction info of the payment
     */
    private void updateSumUpPaymentStatus(TransactionInfo status) {
        try {
            // A mismatch between the paid booking and the booking the page was loaded for is only
            // logged. The update still goes to ixleMexBookingId.
            if (!ixleMexBookingId.equals(mBookingId)) {
                String errMessage = "Web load with id [" + mBookingId + "], IxleMex id is [" + ixleMexBookingId + "]";
                Timber.e(new BookingIdMismatchException(errMessage));
            }
            try {
                getCab9Analytics().logSumupPurchaseEvent("IxleMex", "Company", ixleMexLocalId, ixleMexAmount, status);
            } catch (Exception ignored) {
            }
            // Update payment status to server in background
            String paymentStatus;
            String jsonBody = null;
            // A null status is handled as FAILED with no JSON body. A non-null status supplies its
            // own status string and its full JSON.
            if (status != null) {
                paymentStatus = status.getStatus();
                jsonBody = new Gson().toJson(status);
            } else {
                paymentStatus = "FAILED";
            }

            // ixleMexAmount is unboxed with toString here, so this relies on
            // requestPaymentThroughSumUpSDK having set it; if it was reset the exception is caught
            // and logged below.
            OneTimeWorkRequest updatePaymentWork = UpdateSumUpPaymentStatusWorker
                    .createRequest(ixleMexBookingId, ixleMexLocalId, ixleMexAmount.toString(), paymentStatus, jsonBody);

            // Run worker
            mWorkManager.enqueue(updatePaymentWork);

            // The observer is bound to the view's lifecycle, so updates stop when the view is
            // destroyed. ENQUEUED only shows a banner. SUCCEEDED posts the worker's payment_status
            // and response_msg to the page. FAILED posts its status with no body and shows an
            // error banner. Other states, such as RUNNING, are ignored.
            mWorkManager.getWorkInfoByIdLiveData(updatePaymentWork.getId())
                    .observe(getViewLifecycleOwner(), workInfo -> {
                        if (workInfo != null) {
                            if (workInfo.getState() == WorkInfo.State.ENQUEUED) {
                                showBannerMessage(getString(R.string.msg_updating_payment_status));
                            } else if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                                String resMsg = workInfo.getOutputData().getString("response_msg");
                                String paymentStatusRes = workInfo.getOutputData().getString("payment_status");
                                postSumUpStatusOnWeb(paymentStatusRes, "", resMsg);
                            } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                                String paymentStatusRes = workInfo.getOutputData().getString("payment_status");
                                postSumUpStatusOnWeb(paymentStatusRes, "", null);
                                showBannerMessage(getString(R.string.common_error_message));
                            }
                        }
                    });


        } catch (Exception ex) {
            Timber.e(ex, "SumUp error while reading status!");
        }
    }

    /**
     * Post SumUp Sdk Payment status on Web-Page via WebMessage Exchange
     *
     * @param status  - SumUp payment status
     * @param message - SumUp Txn Code
     * @param body    - Response message from server
     */
    private void postSumUpStatusOnWeb(String status, String message, String body) {
        // Transact via WebMessageExchange
        try {

            //Prepare data object
            JSONObject dataObj = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null status or body means the
            // page receives data without that field.
            dataObj.put(KEY_STATUS, status);
            dataObj.put(KEY_MESSAGE, message);
            dataObj.put(KEY_BODY, body);

            // Create JSON object
            JSONObject object = new JSONObject();

            // Setup JSON Object
            object.put(KEY_TYPE, TYPE_SUM_UP);
            // For example, the failed-transaction path sends
            // {"type":"sumUp","message":"paymentStatus","data":{"status":"FAILED","message":"<txn
            // code>"}}.
            object.put(KEY_MESSAGE, MESSAGE_PAYMENT_STATUS);
            object.put(KEY_DATA, dataObj);

            // Post Message on Web
            postWebMessage(object);

        } catch (Exception ex) {
            Timber.w(ex);
        }
    }

    /**
     * Communicate with Cab9 Go Web via WebMessageExchange
     */
    private final WebViewCompat.WebMessageListener mWebMessageListener = (view, message, sourceOrigin, isMainFrame, replyProxy) -> {
        try {
            // Only messages from the origin given at registration in onCreateView reach this
            // listener. replyProxy is not used; replies go through postWebMessage.
            String msg = message.getData();
            Timber.d("Web Message Received -> " + msg);
            // Null or empty data is ignored. A body that is not JSON, or that lacks "message",
            // throws and is only logged.
            if (msg != null && !msg.isEmpty()) {
                JSONObject sdkMessageObj = new JSONObject(msg);
                String webMsg = sdkMessageObj.getString(KEY_MESSAGE);
                // The first switch maps the message string to a small code and the second
                // dispatches on that code. An unknown message keeps -1 and matches no case.
                int type = -1;
                switch (webMsg) {
                    case MESSAGE_JOURNEY_COMPLETED:
                        type = 3;
                        break;
                    case MESSAGE_CLOSE_WEB:
                        type = 1;
                        break;
                    case MESSAGE_DESTROY_PAGE:
                        type = 2;
                        break;
                    case MESSAGE_REFRESH_STATE:
                        type = 0;
                        break;
                    case MESSAGE_OPEN_MAP:
                        type = 4;
                        break;
                    case MESSAGE_SUM_UP:
                        type = 5;
                        break;
                }
                switch (type) {

                    case 0: // Refresh mobile state
                        refreshMobileState();
                        break;

                    case 1: // Close CLOSE_WEB View
                        close();
                        break;

                    case 2: // Remove fragment
                        removeFragment();
                        break;

                    case 3: // CAB9 Go Job Completed
                        onJobCompleted();
                        break;

                    case 4: // CAB9 Go Launch Navigation
                        // The data object needs numeric latitude and longitude. For example,
                        // {"message":"openMap","data":{"latitude":51.5,"longitude":-0.12}} opens
                        // the saved navigation app at that point.
                        JSONObject navData = sdkMessageObj.getJSONObject(KEY_DATA);
                        navigate(navData.getDouble("latitude"), navData.getDouble("longitude"));
                        break;

                    case 5: // CAB9 Go take payment
                        // The data object should carry bookingId, localId and amount. The in-app
                        // path reads all three; the app path reads only localId and amount for
                        // analytics.
                        JSONObject paymentData = sdkMessageObj.getJSONObject(KEY_DATA);
                        verifyAndTakePaymentViaSumUp(paymentData);
                        break;
                }
            }
        } catch (Exception e) {
            Timber.w(e);
        }
    };

    /**
     * Post a message to the web page
     */
    public void postWebMessage(JSONObject object) {
        try {
            // The message goes only to a loaded page whose origin matches CAB9_GO_ORIGIN. Errors
            // are logged, not thrown, so callers get no failure signal.
            WebViewCompat.postWebMessage(webView, new WebMessageCompat(object.toString()), Uri.parse(CAB9_GO_ORIGIN));
        } catch (Exception e) {
            Timber.e(e, "WebView postWebMessage error!");
        }
    }

    /**
     * Show fatal error message while WebView does not support WebMessage Listener
     */
    private void showUnsupportedWebViewDialog() {
        // The dialog only informs the user; its agree callback adds nothing to the default.
        // onViewCreated still loads the page afterwards, without the message bridge.
        UIStyleUtils.showActionAlertDialog(requireActivity(),
                "Warning",
                "This version of WebView does not support IxleMex feature. Please update current WebView framework from PlayStore.",
                "Ok",
                "",
                new UIStyleUtils.DialogActionCallBacks() {
                    @Override
                    public void onAgreed() {
                        super.onAgreed();
                    }
                });
    }
}
