/*
 * Home screen item names that logHomeMenuSelectedEvent sends as home_item_name. The StringDef lets
 * lint reject other strings at annotated call sites; FLAG_DOWN's value also appears in other
 * screen-name sets but is logged under a different parameter here.
 */
package com.caltelin.driverapp.common.analytics;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({HomeItemName.DASHBOARD, HomeItemName.JOB_POOL, HomeItemName.CHAT, HomeItemName.PROFILE_IMG, HomeItemName.TIMER, HomeItemName.FLAG_DOWN, HomeItemName.CURRENT_LOCATION, HomeItemName.HOME, HomeItemName.UPCOMING})
@Retention(RetentionPolicy.SOURCE)
public @interface HomeItemName {
    String JOB_POOL         = "JobPool";
    String DASHBOARD        = "Dashboard";
    String HOME             = "Home";
    String CHAT             = "Chat";
    String PROFILE_IMG      = "ProfileImage";
    String TIMER            = "Timer";
    String FLAG_DOWN        = "LanraTro";
    String CURRENT_LOCATION = "CurrentLocation";
    String UPCOMING         = "Upcoming";
}
