/*
 * Lists the menu item names that logSettingsMenuSelectedEvent sends as menu_item_name, and the
 * StringDef lets lint flag any other string passed to that parameter. Reports show the string
 * value, not the constant's name: PAYMENTS logs Payment, while PAYMENT_CARDS logs PaymentCards.
 * Retention is SOURCE, so the annotation is gone at runtime.
 */
package com.caltelin.driverapp.common.analytics;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({SettingsItemName.PROFILE, SettingsItemName.SETTINGS, SettingsItemName.PAYMENTS, SettingsItemName.HISTORY, SettingsItemName.ACCOUNT_INFO, SettingsItemName.VEHICLE, SettingsItemName.FEEDBACK, SettingsItemName.PERSONAL_INFO, SettingsItemName.NOTIFICATION, SettingsItemName.DISPLAY, SettingsItemName.NAVIGATION, SettingsItemName.BIOMETRIC, SettingsItemName.ABOUT, SettingsItemName.LOGOUT, SettingsItemName.PAYMENT_CARDS})
@Retention(RetentionPolicy.SOURCE)
public @interface SettingsItemName {
    String PROFILE       = "Profile";
    String SETTINGS      = "Settings";
    String PAYMENTS      = "Payment";
    String HISTORY       = "History";
    String ACCOUNT_INFO  = "AccountInfo";
    String VEHICLE       = "Vehicle";
    String FEEDBACK      = "Feedback";
    String PERSONAL_INFO = "PersonalInfo";
    String NOTIFICATION  = "Notification";
    String DISPLAY       = "Display";
    String NAVIGATION    = "Navigation";
    String BIOMETRIC     = "Biometric";
    String ABOUT         = "About";
    String LOGOUT        = "Logout";
    String PAYMENT_CARDS = "PaymentCards";
}
