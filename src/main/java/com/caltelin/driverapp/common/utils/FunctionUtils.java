/*
 * Holds unrelated helpers: static checks of connectivity and location services, and instance
 * methods that parse and format dates with fixed English patterns, round and format amounts, and
 * test the token's expiry. The instance methods keep no state, so the lazily built singleton only
 * gives callers one object to call them on. Parsing helpers catch bad input and return 0, "" or
 * false instead of throwing, so callers cannot tell a failed parse from a real zero.
 */
package com.caltelin.driverapp.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.caltelin.driverapp.common.activities.NoNetworkActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Helpers of the older screens: network and location checks, dates, amounts, the token expiry. */
public class FunctionUtils {

    private static FunctionUtils INSTANCE;

    /**
     * The instance is created on the first call; synchronized so that two threads cannot each
     * build one.
     */
    public static synchronized FunctionUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FunctionUtils();
        }
        return INSTANCE;
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a network that reports internet capability counts; with no manager or no
        // capabilities the answer is false.
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being on is enough.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** "Today" or "Tomorrow" for those days, else "". */
    public static String getTodayOrTomorrow(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        // today is reused: after the first check it is moved one day ahead to test for tomorrow,
        // and add rolls the year over, so 31 December followed by 1 January still matches.
        Calendar today = Calendar.getInstance();
        if (sameDay(day, today)) return "Today";
        today.add(Calendar.DAY_OF_YEAR, 1);
        return sameDay(day, today) ? "Tomorrow" : "";
    }

    /**
     * Compares calendar dates only and ignores the time; both calendars use the default time zone.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static List<String> getAllMonths() {
        // getMonths returns 13 entries, the last empty for calendars with a thirteenth month, so
        // only the first 12 are kept; the copy lets callers change the list.
        return new ArrayList<>(Arrays.asList(new DateFormatSymbols(Locale.ENGLISH).getMonths()).subList(0, 12));
    }

    /** The months of this year up to the current one. */
    public static List<String> getPastMonthsOfCurrentYear() {
        // In May, MONTH is 4, so subList(0, 5) keeps January to May.
        return new ArrayList<>(getAllMonths().subList(0, Calendar.getInstance().get(Calendar.MONTH) + 1));
    }

    /** "01" to "12" for a month name. */
    public String getMonthValue(String monthName) {
        // The name must be an English full month name: "March" is at index 2 and gives "03", while
        // any other text gives index -1 and so "00".
        return String.format(Locale.ENGLISH, "%02d", getAllMonths().indexOf(monthName) + 1);
    }

    /** True while the token's expiry time (sent as an HTTP date) lies ahead. */
    public boolean isValidToken(String expires) {
        if (expires == null || expires.isEmpty()) return false;
        try {
            // First tries the HTTP-date form with English day and month names; a new formatter is
            // built on each call because SimpleDateFormat is not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
            return format.parse(expires).after(new Date());
        } catch (ParseException e) {
            try {
                // Falls back to an ISO-8601 instant ending in Z; anything else counts as expired.
                return java.time.Instant.parse(expires).isAfter(java.time.Instant.now());
            } catch (java.time.format.DateTimeParseException e2) {
                return false;
            }
        }
    }

    public boolean isDarkModeOn(Context context) {
        // Masks the night bits of the current configuration's uiMode, so it reflects the mode now
        // in effect.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public boolean isNotificationChannelEnabled(Context context) {
        // Checks the app-wide notification switch, not any single channel.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On newer Android versions getRunningServices reports only the caller's own services,
        // which is enough to find one of this app's services by class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) return true;
        }
        return false;
    }

    /** Shows the no-connection screen, closing the calling one when asked. */
    public void showErrorScreen(Activity activity, boolean finishCurrent) {
        if (activity == null) return;
        // The no-network screen is started before the current one finishes, so it takes that
        // screen's place in the task.
        activity.startActivity(new Intent(activity, NoNetworkActivity.class));
        if (finishCurrent) activity.finish();
    }

    /** Minutes from a UTC server time until now. */
    public int calculateTimeDifferenceInMinutes(String dateTime, String pattern) {
        return minutesSince(dateTime, pattern, TimeZone.getTimeZone("UTC"));
    }

    /** Minutes from a local time until now. */
    public int calculateLocalTimeDifferenceInMinutes(String dateTime, String pattern) {
        return minutesSince(dateTime, pattern, TimeZone.getDefault());
    }

    private int minutesSince(String dateTime, String pattern, TimeZone zone) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setTimeZone(zone);
            // A time 90 minutes ago gives 5,400,000 ms / 60000 = 90; future times give negative
            // values, and integer division cuts 59.9 minutes to 59. A null time or pattern lands
            // in the catch and gives 0.
            return (int) ((System.currentTimeMillis() - format.parse(dateTime).getTime()) / 60000L);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public int getWeekNumber(String pattern, String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            // The Calendar uses the default locale, so its first day of week and minimal-days rule
            // decide the week number; 0 is never a valid week, so it marks failure.
            calendar.setTime(new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date));
            return calendar.get(Calendar.WEEK_OF_YEAR);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** A UTC server time as local "dd MMM, HH:mm" (or time only). */
    public String getDateAndTimeFromTimeStamp(String timeStamp, boolean withDate) {
        try {
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            // The input is read as UTC, and the output formatter keeps the device's default zone,
            // so the text shows local time.
            input.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = input.parse(timeStamp);
            return new SimpleDateFormat(withDate ? "dd MMM, HH:mm" : "HH:mm", Locale.ENGLISH).format(date);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    public String getCompleteAddressString(Context context, double latitude, double longitude) {
        try {
            // Asks for at most one result; any failure, including an IOException when the
            // geocoding service is unreachable, gives "".
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) return "";
            Address address = addresses.get(0);
            StringBuilder line = new StringBuilder();
            // getMaxAddressLineIndex is -1 when there are no lines, so the loop is skipped and ""
            // comes back; otherwise each line is followed by a space, which leaves a trailing
            // space.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                line.append(address.getAddressLine(i)).append(' ');
            }
            return line.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public BigDecimal convertToTwoDecimalDigits(double value) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 becomes 2.68 under
        // HALF_UP, where new BigDecimal(2.675) would give 2.67.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
    }

    public String addThousandsSeparators(BigDecimal value) {
        // Separators follow the default locale, so 1234567.5 prints as 1,234,567.50 in an English
        // locale; extra decimals are rounded HALF_EVEN, DecimalFormat's default.
        return new DecimalFormat("#,##0.00").format(value);
    }
}
