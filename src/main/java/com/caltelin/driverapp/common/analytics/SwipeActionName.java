/*
 * Swipe actions that logJobPoolSwipeActionEvent logs as job_swipe_action; ARCHIVED logs the value
 * Archive, and SUBMIT_FROM_ARCHIVE is a separate value from SUBMIT.
 */
package com.caltelin.driverapp.common.analytics;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({SwipeActionName.SUBMIT, SwipeActionName.ARCHIVED, SwipeActionName.SUBMIT_FROM_ARCHIVE})
@Retention(RetentionPolicy.SOURCE)
public @interface SwipeActionName {
    String SUBMIT              = "Submit";
    String ARCHIVED            = "Archive";
    String SUBMIT_FROM_ARCHIVE = "SubmitFromArchive";
}
