/*
 * Collects the app's shared constants: lower-case key strings, driver and booking status strings,
 * push message type names, socket event names, card-number patterns, date patterns, a map zoom
 * level and timing intervals in milliseconds. The class has no methods and no state. Every String,
 * int and long field has a constant initializer, so Java copies its value into the classes that
 * read it, and those classes must be recompiled after a value changes. ALARM_INTENT_REQUEST_CODE,
 * a boxed Integer, is the one field read at run time instead.
 */
package com.caltelin.driverapp.common.constants;

public class ClassConstants {

    public static final String SUPPORT_INFO = "support_info";
    public static final String PERSONAL_INFO = "personal_info";
    public static final String ACCOUNT_INFO = "account_info";
    public static final String CARDS_INFO = "cards_info";
    public static final String ABOUT_INFO = "about";
    public static final String CREDENTIALS_REMEMBERED = "credentials_remembered";
    /**
     * isAlreadyLoggedIn and isLoggedIn hold different strings, so they are two separate keys, and
     * a value stored under one is not found under the other.
     */
    public static final String isAlreadyLoggedIn = "is_already_logged_in";
    public static final String isLoggedIn = "is_logged_in";
    public static final String RECEIVE_LOCATION = "receive_location";
    public static final String DEVICE_TYPE = "Android";
    public static final String UserName = "user_name";
    public static final String Password = "password";
    public static final String INVALID = "invalid";
    public static final String loginResponse = "login_response";
    public static final String DRIVER_STATUS = "driver_status";
    /**
     * Names and values differ here: DRIVER_ONLINE holds "Available". Match incoming status text
     * against these mixed-case values, not against the constant names.
     */
    public static final String DRIVER_OFFLINE = "Offline";
    public static final String DRIVER_ONLINE = "Available";
    public static final String DRIVER_ONBREAK = "OnBreak";
    public static final String DRIVER_ONJOB = "OnJob";
    public static final String DRIVER_CLEARING = "Clearing";
    public static final String LOGOUT = "Logout";
    /**
     * Accepts an optional prefix, either a single 0 or a + with one to three digits and an
     * optional dash or space, then exactly ten digits. A 0 followed by ten digits matches, and so
     * do ten digits alone. Nine digits fail, and so does a 0 followed by a dash, because only the
     * + form allows the separator.
     */
    public static final String MOBILE_NO_REGEX = "^([0]|\\+\\d{1,3}[- ]?)?\\d{10}$";

    public static final String EMERGENCY = "Emergency";
    public static final String SETTINGS = "Settings";

    /**
     * Each *_API constant sits beside a label constant. Some pairs hold equal values:
     * BOOKING_ALLOCATED_API and BOOKING_ALLOCATED are both "Allocated". Others differ: ENROUTE_API
     * is "OnRoute" but ENROUTE is "EnRoute To Passenger". Using the wrong one of a pair therefore
     * only shows up where the values differ.
     */
    public static final String INCOMING_API = "Incoming";
    public static final String ENROUTE_API = "OnRoute";
    public static final String ENROUTE = "EnRoute To Passenger";
    public static final String BOOKING_ALLOCATED_API = "Allocated";
    public static final String BOOKING_ALLOCATED = "Allocated";
    public static final String ARRIVED_API = "Arrived";
    public static final String ARRIVED = "Awaiting Passenger";
    public static final String IN_PROGRESS_API = "InProgress";
    public static final String IN_PROGRESS = "Journey In progress";
    public static final String NEXT_STOP_API = "Next Stop";
    public static final String NEXT_STOP = "Next Stop";
    public static final String START_JOURNEY = "Start Journey";
    public static final String COMPLETED_API = "Completed";
    public static final String COMPLETED = "Completed";
    public static final String IN_PROGRESS_NEXT_STOP = "in_progress_next_stop";

    public static final String PROFILE = "Profile";
    public static final String HISTORY = "History";
    public static final String EARNINGS = "Earnings";
    public static final String PAYMENTS = "Payments";

    /**
     * Needs 51 to 55 followed by one to fourteen more digits, so any 3- to 16-digit string with
     * that prefix passes, including short ones such as 5100.
     */
    public static final String MASTER_CARD = "^5[1-5][0-9]{1,14}$";
    public static final String MASTER_CARD_TYPE = "mastercard";
    /**
     * Lengths come to 3 to 16 digits: the leading 4, then two to twelve digits, then an optional
     * group of three. For 4111, the middle part takes 111 and the optional group stays empty.
     */
    public static final String VISA = "^4[0-9]{2,12}(?:[0-9]{3})?$";
    public static final String VISA_TYPE = "visa";
    /**
     * Unlike the other card patterns, this one sets no upper length: one of the listed four-digit
     * prefixes followed by any number of digits, so 5018 alone qualifies.
     */
    public static final String MAESTRO = "^(5018|5020|5038|6020|6304|6703|6759|676[1-3])\\d*";
    public static final String MAESTRO_TYPE = "maestro";
    /**
     * Needs 34 or 37 followed by one to thirteen digits, 3 to 15 digits in all.
     */
    public static final String AMEX = "^3[47][0-9]{1,13}$";
    public static final String AMEX_TYPE = "amex";
    public static final String CASH = "Cash";
    public static final String CARD = "Card";
    public static final String ON_ACCOUNT = "OnAccount";

    public static final String RECENT_JOB_POOL = "recent";
    public static final String NEARBY_JOB_POOL = "nearby";
    public static final String BIDDED_JOB_POOL = "bidded";

    public static final String ARCHIVED_JOB_POOL = "archived";
    public static final String NEW_JOB_POOL = "new";

    /**
     * BADGE_UPCOMING and LIST_TYPE_UPCOMING both hold "upcoming", so comparing a string against
     * them cannot tell which was meant.
     */
    public static final String BADGE_JOB_POOL = "job pool";
    public static final String BADGE_UPCOMING = "upcoming";

    public static final String LIST_TYPE_RIDE_FLOW = "ride_flow";
    public static final String LIST_TYPE_UPCOMING = "upcoming";
    public static final String LIST_TYPE_HISTORY = "history";

    public static final String FCM_BOOKING_UNALLOCATED = "BOOKING_UNALLOCATED";
    public static final String FCM_BIDDING_PORTAL = "BIDDING_PORTAL";
    public static final String FCM_NEW_BOOKING = "NEW_BOOKING";
    public static final String FCM_NEW_BOOKING_OFFER = "NEW_BOOKING_OFFER";
    public static final String FCM_NEW_BIDDING = "NEW_BIDDING";
    public static final String FCM_CANCEL_BIDDING = "CANCEL_BIDDING";
    /**
     * FCM_CHAT_TYPE and FCM_NEW_MESSAGE share one value. A switch on these strings can list only
     * one of them as a case label, because duplicate labels do not compile.
     */
    public static final String FCM_CHAT_TYPE = "NEW_CHAT_MESSAGE";
    public static final String FCM_NEW_MESSAGE = "NEW_CHAT_MESSAGE";
    public static final String FCM_DRIVER_FORCED_BREAK = "DRIVER_FORCED_BREAK";
    public static final String FCM_SHIFT_TIMEOUT_ALERT = "SHIFT_TIMEOUT_ALERT";
    public static final String FCM_SHIFT_CLOSED_ALERT = "SHIFT_CLOSED_ALERT";
    public static final String FCM_BOOKING_CHANGED = "BOOKING_CHANGED";
    public static final String FCM_BOOKING_CANCELLED = "BOOKING_CANCELLED";
    public static final String FCM_TEST_BOOKING_OFFER = "TEST_BOOKING_OFFER";

    /**
     * The quoted 'Z' is a literal character, not a zone field. A formatter built from this pattern
     * therefore writes and reads no offset and falls back on its own time zone setting.
     */
    public static final String SHORT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final String FULL_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'";
    public static final int MAP_ZOOM_LEVEL = 17;

    public static final String UKCB_FLAVOUR = "com.ukcbgroup.androidApp.driverapp";

    /**
     * Values are in milliseconds: 5000 here and 10000 below. The L suffix makes each product a
     * long.
     */
    public static final long ONLINE_LOCATION_UPDATE_INTERVAL = 1000 * 5L;  //five sec
    public static final long OFFLINE_LOCATION_UPDATE_INTERVAL = 1000 * 10L;  //ten sec

    public static final String SOCKET_EVENT_NAME = "SEND_LOCATION";
    public static final String SOCKET_TRANSPORT = "websocket";
    public static final String SOCKET_EVENT_BOOKING_UPDATE = "BOOKING_UPDATE";
    public static final String SOCKET_EVENT_BOOKING_PRICE_UPDATE = "BOOKING_PRICE_UPDATE";

    public static final String EXTRA_BOOKING_ID = "booking_id";
    public static final String EXTRA_DETAIL_UPDATE = "detail_update";

    public static final String ACTION_NEW_BID = "com.caltelin.driverapp.ACTION_NEW_BID";
    public static final String ACTION_CANCELLED_BID = "com.caltelin.driverapp.ACTION_CANCELLED_BID";
    public static final String ACTION_BOOKING_CANCELLED = "com.caltelin.driverapp.ACTION_BOOKING_CANCELLED";
    public static final String ACTION_BOOKING_CHANGED = "com.caltelin.driverapp.ACTION_BOOKING_CHANGED";
    public static final String ACTION_BOOKING_DETAIL_UPDATE = "com.caltelin.driverapp.ACTION_BOOKING_DETAIL_UPDATE";
    public static final String ACTION_BOOKING_PRICE_UPDATE = "com.caltelin.driverapp.ACTION_BOOKING_PRICE_UPDATE";
    public static final String ACTION_PERSISTENT_MESSAGE = "com.caltelin.driverapp.ACTION_PERSISTENT_MESSAGE";
    public static final String FEEDBACK_EMAIL = "feedback@driverapp.example";

    public static final String ACTION_UPDATE_CHAT_COUNT = "update_chat_count";
    public static final String START_LOCATION_SERVICE = "start_service";
    public static final String STOP_LOCATION_SERVICE = "stop_service";
    public static final String ALARM_INTENT_ACTION = "start location update";
    public static final String BROADCAST_ACTION = "com.jafexecutive.android.driverApp.broadcast";

    public static final Integer ALARM_INTENT_REQUEST_CODE = 0;
    /**
     * 1000 * 60 is evaluated as an int first (60000) and only then multiplied by 15L, giving
     * 900000 ms as a long.
     */
    public static final long ALARM_WAKEUP_INTERVAL = 1000 * 60 * 15L; //15 mins
    public static final String CALL_SIGN_FIREBASE_KEY = "callSign";

    public static final String NOTIFICATION_ADMIN_CHANNEL_NAME = "Driver App";
    public static final String NOTIFICATION_ADMIN_CHANNEL_DESCRIPTION = "Android Driver App";

    public static final String BOOKING_OFFER_ACCEPTED = "booking_offer_accepted";
    public static final String BOOKING_OFFER_BROADCAST = "new_booking_offer";

    public static final String APP_THEME = "app_theme";
    public static final String APP_THEME_AUTO = "auto";
    public static final String APP_THEME_LIGHT = "light";
    public static final String APP_THEME_DARK = "dark";

    public static final String EXTRA_PRICE_UPDATE = "price_update";
    public static final String EXTRA_NOTIFICATION_TITLE = "notification_title";
    public static final String EXTRA_NOTIFICATION_BODY = "notification_body";

    public static final String IS_SHIFT_END_DIALOG_SHOWN_AFTER_LOGIN = "shift_end_dialog_shown_after_login";

    public static final String canShowOfferCommission = "can_show_offer_commission";
}
