/*
 * Stand-in for Firebase Cloud Messaging's service (Firebase needs Google's servers): a push
 * arrives as an Intent whose extras are the message's data ("gcm.notification.*" keys for a
 * notification part), as the FCM client hands it over. handleIntent turns it into a RemoteMessage
 * for onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Handled on the calling thread and onNewToken is never called, whereas the real service
        // handles messages on a background thread.
        if (intent != null) handleIntent(intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void handleIntent(Intent intent) {
        if (intent.getExtras() != null) onMessageReceived(new RemoteMessage(intent.getExtras()));
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
