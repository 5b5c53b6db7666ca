/*
 * Stand-in for Firebase Cloud Messaging's reading of a push's extras: whether it carries a
 * notification part to show.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class NotificationParams {
    public static boolean isNotification(Bundle data) {
        return data != null && (data.containsKey("gcm.notification.title") || data.containsKey("gcm.notification.body"));
    }
}
