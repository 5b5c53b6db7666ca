/*
 * Static helpers used across the driver app: Android UI and intent shortcuts, server error-body
 * parsing, money, date and speed formatting, and device-state checks (battery, lock, foreground,
 * picture-in-picture, automatic time). A few flag methods return fixed answers. The stateful parts
 * are a repeating alarm that re-sends a broadcast to AlarmReceiver and the device audio volume.
 * The alarm is started and cancelled through one shared builder so that both calls address the
 * same PendingIntent. Most methods catch their own exceptions and fall back to a default instead
 * of throwing.
 */
package com.caltelin.driverapp.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.caltelin.driver.settings.SessionManager;
import com.caltelin.driverapp.common.services.AlarmReceiver;
import com.excel.cab9.driversapp.R;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

public class Utils {

    /**
     * Shared formatter for toTwoDecimalFormat, e.g. 3 gives "3.00" and 0.5 gives "0.50".
     */
    private static final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");

    private Utils() {}

    public static boolean isClientNameDisabled() {
        return "examplefleet".equals("examplefleet");
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showKeyboard(Activity activity) {
        // Asks the window's insets controller to show the IME; no view focus is requested first,
        // unlike ViewUtils.showSoftKeyboard.
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView()).show(WindowInsetsCompat.Type.ime());
    }

    public static void hideKeyboard(Activity activity) {
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView()).hide(WindowInsetsCompat.Type.ime());
    }

    public static void openPlayStore(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            // Pinning the package limits the intent to the store app; without it an
            // ActivityNotFoundException reaches the catch and is only logged.
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public static void openMailForFeedback(Context context, String subject) {
        try {
            // A bare mailto: URI with ACTION_SENDTO makes only email clients resolve the intent;
            // the recipient goes in EXTRA_EMAIL.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            String emailSubject = "Feedback | " + subject;
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            // The body carries app name, build string, manufacturer, model, brand and SDK level
            // joined by " | " to identify the sender's device.
            String emailText = context.getString(R.string.app_name) + " | 6.13.0 | "
                    + android.os.Build.MANUFACTURER + " | "
                    + android.os.Build.MODEL + " | "
                    + Build.BRAND + " | "
                    + Build.VERSION.SDK_INT;
            emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);
            context.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Timber.w(e);
            Toast.makeText(context, "No Email app found to submit your feedback", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Timber.e(e);
            Toast.makeText(context, context.getString(R.string.common_error_message), Toast.LENGTH_SHORT).show();
        }
    }

    public static String prefixCurrencySymbol(Context context, double price) {
        // String.format uses the default locale and rounds to two places, so 4.5 becomes "4.50",
        // with a comma separator in some locales.
        return context.getString(R.string.pound_symbol) + String.format("%.2f", price);
    }

    public static String toTwoDecimalFormat(double inputNumber) {
        return twoDecimalFormat.format(inputNumber);
    }

    /**
     * Returns the "message" field of a JSON error body; an absent body, an empty body, invalid
     * JSON or a missing field all yield the localized common error text. The OkHttp body can be
     * read only once, so a later read of the same response gets nothing.
     */
    public static <T> String resolveErrorMessage(Context context, Response<T> response) {
        try {
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                String serverResponse = errorBody.string();
                if (!serverResponse.isEmpty()) {
                    JSONObject jsonObject = new JSONObject(serverResponse);
                    return jsonObject.getString("message");
                }
            }
        } catch (Exception e) {
            return context.getString(R.string.common_error_message);
        }
        return context.getString(R.string.common_error_message);
    }

    public static void cancelTask(AsyncTask<?, ?, ?> task) {
        // Only a running task is cancelled; pending or finished tasks and null are left alone, and
        // true lets the worker thread be interrupted.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    /**
     * Start and cancel both rebuild this same broadcast intent (same receiver, action and request
     * code 0), which is how AlarmManager matches the alarm to replace or remove it.
     */
    private static PendingIntent createServiceRunningCheckAlarmPendingIntent(Context mContext) {
        Intent intent = new Intent(mContext, AlarmReceiver.class);
        intent.setAction("start location update");
        if (Build.VERSION.SDK_INT >= 23) {
            return PendingIntent.getBroadcast(mContext, 0, intent, 167772160);
        } else {
            return PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    public static void startServiceRunningCheckRepeatingAlarm(Context mContext) {
        try {
            Timber.d("Start service check repeating alarm...");
            Calendar calendar = Calendar.getInstance();
            AlarmManager alarmMgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = createServiceRunningCheckAlarmPendingIntent(mContext);
            // Cancelling first replaces any alarm already set with this PendingIntent, so repeated
            // starts keep a single schedule.
            alarmMgr.cancel(pendingIntent);
            // First trigger is 5 s from now, then every 5000 ms; inexact repeating lets the system
            // batch or delay deliveries, and RTC_WAKEUP wakes the device.
            alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 1000 * 5, 5000, pendingIntent);
        } catch (Exception e) {
            Timber.w(e, "Failed to create service running alarm!");
        }
    }

    public static void cancelServiceRunningCheckAlarm(Context mContext) {
        try {
            Timber.d("Stop service check repeating alarm...");
            PendingIntent pendingIntent = createServiceRunningCheckAlarmPendingIntent(mContext);
            AlarmManager alarmMgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            alarmMgr.cancel(pendingIntent);
        } catch (Exception e) {
            Timber.w(e, "Failed to cancel service running alarm!");
        }
    }

    public static boolean isAppOnForeground(Context mContext) {
        try {
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // A null process list is treated as background.
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            final String packageName = mContext.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only the process named exactly after the package counts, so a process named with
                // a ":" suffix never makes this true.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static boolean isDialogShowing(DialogFragment dialog) {
        // True only when the fragment exists, has built its dialog, the dialog is on screen, and
        // the fragment is not being removed.
        return dialog != null &&
                dialog.getDialog() != null &&
                dialog.getDialog().isShowing() &&
                !dialog.isRemoving();
    }

    public static int getDimenInPixels(Context mContext, int dimenId) {
        return mContext.getResources().getDimensionPixelSize(dimenId);
    }

    public static void setDarkTheme(WebView webView, boolean isDarkTheme) {
        try {
            if (isDarkTheme) {
                // When FORCE_DARK is unsupported the off call is still made; any exception from
                // these calls is logged at debug level and swallowed.
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                } else {
                    WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
                }
            } else {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    public static boolean isCab9DevApp() {
        return false;
    }

    public static boolean isNewDashboardSupported() {
        return true;
    }

    public static void enableStrictMode(boolean enableLogCat) {
        if (enableLogCat) {
            StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();
            // Unsafe-intent-launch detection exists from API 31; older versions only get logging
            // for the default VM checks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                vmPolicyBuilder.detectUnsafeIntentLaunch();
            }
            vmPolicyBuilder.penaltyLog().build();
            StrictMode.setVmPolicy(vmPolicyBuilder.build());
        }
    }

    public static boolean isCab9GenericApp() {
        return false;
    }

    public static boolean isDeviceLocked(Context context) {
        KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // From API 22 isDeviceLocked is used; earlier versions fall back to whether the keyguard
        // is showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return myKM.isDeviceLocked();
        } else {
            return myKM.isKeyguardLocked();
        }
    }

    /**
     * Unlike resolveErrorMessage, returns "" when there is no error body and a fixed English text
     * when parsing fails.
     */
    public static String getErrorMessage(Response<?> e) {
        try {
            if (e.errorBody() != null) {
                String errorBody = e.errorBody().string();
                JSONObject jsonObject = new JSONObject(errorBody);
                return jsonObject.getString("message");
            }
            return "";
        } catch (Exception ex) {
            return "Something went wrong";
        }
    }

    /**
     * For HttpException tries "message" then "Message" in the JSON body, otherwise the exception's
     * localized message; a null response body throws inside the try and yields the fixed English
     * text.
     */
    public static String getErrorMessage(Throwable e) {
        try {
            if (e instanceof HttpException) {
                String body = ((HttpException) e).response().errorBody().string();
                JSONObject jsonObject = new JSONObject(body);
                if (jsonObject.has("message")) {
                    return jsonObject.getString("message");
                }
                if (jsonObject.has("Message")) {
                    return jsonObject.getString("Message");
                }
                return e.getLocalizedMessage();
            }
            return e.getLocalizedMessage();
        } catch (Exception ex) {
            return "Something went wrong";
        }
    }

    /**
     * Compares day, month and year rather than instants, each in its own offset; a booking on
     * today's or tomorrow's calendar date gets the uppercase label, any other date is formatted as
     * two-digit day, month and year separated by dots.
     */
    public static String getFormattedDate(Context context, OffsetDateTime bookingDate) {
        OffsetDateTime today = OffsetDateTime.now();
        OffsetDateTime tomorrow = today.plusDays(1);
        if (today.getDayOfMonth() == bookingDate.getDayOfMonth() &&
                today.getMonth() == bookingDate.getMonth() &&
                today.getYear() == bookingDate.getYear()) {
            return context.getString(R.string.today).toUpperCase();
        } else if (tomorrow.getDayOfMonth() == bookingDate.getDayOfMonth() &&
                tomorrow.getMonth() == bookingDate.getMonth() &&
                tomorrow.getYear() == bookingDate.getYear()) {
            return context.getString(R.string.tomorrow).toUpperCase();
        }
        return DateTimeFormatter.ofPattern("dd.MM.yy").format(bookingDate);
    }

    /**
     * Same-day bookings and users with the session setting enabled always see HH:mm; otherwise a
     * booking time already past shows the uppercase ASAP label and a future one shows e.g.
     * "14:05".
     */
    public static String getBookingFormattedTimeBasedOnPrefs(Context context, LocalDateTime bookingDate, boolean isOnSameDayBooking) {
        if (isOnSameDayBooking) {
            return DateTimeFormatter.ofPattern("HH:mm").format(bookingDate);
        }
        LocalDateTime now = LocalDateTime.now();
        if (SessionManager.getInstance(context).isTimeOnLateBookingEnabled()) {
            return DateTimeFormatter.ofPattern("HH:mm").format(bookingDate);
        } else {
            return bookingDate.isBefore(now) ? context.getString(R.string.asap).toUpperCase() : DateTimeFormatter.ofPattern("HH:mm").format(bookingDate);
        }
    }

    public static boolean isBatteryLowAndNotCharging(Context context) {
        // Registering a null receiver for this sticky broadcast just returns the last battery
        // intent without subscribing.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        boolean isLow = batteryStatus.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging, so the result is true only when the system marks the
        // level low and the status is neither charging nor full.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        return isLow && !isCharging;
    }

    public static boolean canEnterPictureInPictureMode(Context context) {
        // Requires API 29+ and the PiP system feature; on devices whose manufacturer matches the
        // checked string (case-insensitive), PiP is also refused while touch exploration is on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                hasPipFeature(context) &&
                (!Build.MANUFACTURER.equalsIgnoreCase("Samsung") ||
                        !isTouchExplorationEnabled(context));
    }

    private static boolean hasPipFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    private static boolean isTouchExplorationEnabled(Context context) {
        AccessibilityManager manager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    public static boolean isMeterEnabled(String clientId) {
        List<String> approvedMeterClientsList = Arrays.asList(
                "64F9A648-9140-4191-854E-468B7A172E3A",
                "88EECACE-0F9E-48ED-9A84-0215B9734FD7",
                "6D50F460-6ECB-475F-BDCD-92BDD88AEBA6",
                "ECCD058B-E704-4AFC-9EBD-10D778B50926",
                "E8B23333-0498-4827-88B1-86A30B9279CC",
                "7E815512-2955-4B2F-8450-F80F95EA9F82",
                "FD3A20D2-3541-46EF-A46A-FBB8B27FED5F"
        );
        // Upper-casing the input lets lower-case IDs match the upper-case list; a null clientId
        // throws.
        return approvedMeterClientsList.contains(clientId.toUpperCase());
    }

    public static void requestVolume(Context mContext, int percent) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float requestedVolume = percent / 100.0f;
        // The percentage scales the music stream maximum and truncates, e.g. max 15 at 50% gives
        // 7; flags 0 sets it with no UI or sound.
        int requiredVolume = (int) (maxVolume * requestedVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, requiredVolume, 0);
    }

    private static boolean isAutoTimeZoneEnabled(Context context) throws Settings.SettingNotFoundException {
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AUTO_TIME_ZONE) == 1;
    }

    private static boolean isAutoDateTimeEnabled(Context context) throws Settings.SettingNotFoundException {
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AUTO_TIME) == 1;
    }

    public static boolean isAutomaticDateTimeSettingsEnabled(Context context) {
        try {
            // Both automatic zone and automatic time must be on; if the zone setting is off the
            // time setting is not read.
            return isAutoTimeZoneEnabled(context) && isAutoDateTimeEnabled(context);
        } catch (Settings.SettingNotFoundException e) {
            Timber.w(e);
            // A missing setting is treated as enabled.
            return true;
        }
    }

    public static double convertMetersPerSecToMilesPerHour(double metersPerSec) {
        // 1 m/s is about 2.23694 mph, so 10 m/s gives 22.3694.
        return metersPerSec * 2.23694;
    }

    public static boolean is247App() {
        return false;
    }

    public static boolean isBigQueryEnabled() {
        return false;
    }
}
