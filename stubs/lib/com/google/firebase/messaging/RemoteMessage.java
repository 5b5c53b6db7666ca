/*
 * Stand-in for Firebase Cloud Messaging's message: its data map, and the notification part that
 * the "gcm.notification.title" / "gcm.notification.body" extras carry.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Only "gcm." keys are dropped here; the real class also leaves out "google." keys and
            // reserved ones such as "from".
            if (value instanceof String && !key.startsWith("gcm.")) data.put(key, (String) value);
        }
        notification = NotificationParams.isNotification(extras)
                ? new Notification(extras.getString("gcm.notification.title"), extras.getString("gcm.notification.body"))
                : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
