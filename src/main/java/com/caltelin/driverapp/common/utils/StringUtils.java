/*
 * Holds a null-tolerant emptiness test, and a count-aware text choice that uses a separate string
 * for zero instead of the plurals' quantity rules.
 */
package com.caltelin.driverapp.common.utils;

import android.content.Context;

import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** The plural text for a count, or the zero text when the count is 0 or less. */
    public static String getQuantityText(Context context, @PluralsRes int plural, @StringRes int zero, int count) {
        // Negative counts also take the zero text; otherwise count both picks the plural form and
        // fills its format argument, so 3 with "%d rides" gives "3 rides".
        return count <= 0 ? context.getString(zero) : context.getResources().getQuantityString(plural, count, count);
    }
}
