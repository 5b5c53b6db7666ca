/*
 * Each constant pairs a string resource for the row's label with a drawable for its icon, so a
 * menu adapter can build a row from the constant alone.
 */
package com.caltelin.driverapp.common.utils;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.excel.cab9.driversapp.R;

/** The account menu's actions, in the order they show. */
public enum ActionMenu {
    PROFILE(R.string.menu_profile, R.drawable.ic_menu_profile),
    PAYMENTS(R.string.menu_payments, R.drawable.icon_generic_credit_card),
    HISTORY(R.string.menu_history, R.drawable.ic_directions_car_black_24dp),
    FEEDBACK(R.string.menu_feedback, R.drawable.ic_menu_rate_app),
    SETTINGS(R.string.menu_settings, R.drawable.ic_menu_settings),
    LOGOUT(R.string.menu_logout, R.drawable.ic_menu_logout);

    /**
     * Both ids are set once in the constructor and are final, so every use of a constant reads the
     * same pair.
     */
    @StringRes
    public final int nameResId;
    @DrawableRes
    public final int iconResId;

    ActionMenu(int nameResId, int iconResId) {
        this.nameResId = nameResId;
        this.iconResId = iconResId;
    }
}
