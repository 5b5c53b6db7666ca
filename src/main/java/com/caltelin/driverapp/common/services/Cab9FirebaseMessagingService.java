/*
 * Receives Firebase Cloud Messaging pushes for the driver app and routes each one by its "type"
 * data value. onMessageReceived handles booking offers: it checks expiry, then shows a full-screen
 * notification, broadcasts the offer to the foreground app, or updates an offer screen that is
 * already open. It sends test offers straight to the broadcast path and passes other kinds either
 * to a front home screen by local broadcast or to FirebaseMessageParserWorker. handleIntent checks
 * incoming intents and, while the app is not in the foreground, records offers, persistent chat
 * messages and cancelled or unallocated booking ids in SessionManager. onNewToken schedules a
 * token upload through WorkManager when a logged-in session with an access token exists.
 */
package com.caltelin.driverapp.common.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import com.caltelin.ApplicationClass;
import com.caltelin.driver.settings.SessionManager;
import com.caltelin.driverapp.bookings.models.BookingOfferPayload;
import com.caltelin.driverapp.bookings.offer.BookingOfferNotificationActivity;
import com.caltelin.driverapp.common.activities.SplashScreenActivity;
import com.caltelin.driverapp.common.exceptions.BookingOfferException;
import com.caltelin.driverapp.common.utils.NotificationUtils;
import com.caltelin.driverapp.common.utils.StringUtils;
import com.excel.cab9.driversapp.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.NotificationParams;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

import org.json.JSONObject;
import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

import timber.log.Timber;

public class Cab9FirebaseMessagingService extends FirebaseMessagingService {


    /**
     * Casts the service's Application to ApplicationClass; this throws ClassCastException unless
     * that class is the app's registered Application.
     */
    private ApplicationClass getApplicationInstance() {
        return (ApplicationClass) getApplication();
    }


    private SessionManager getSessionManager() {
        return SessionManager.getInstance(getApplication());
    }


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        try {
            ApplicationClass mApplication = getApplicationInstance();

            // The token is uploaded only when the stored login flag is true and an access token
            // exists, so a signed-out user schedules no upload.
            boolean isLoggedIn =
                    mApplication.getSharedPrefsInstance().getBooleanValue("is_logged_in");

            String accessToken = mApplication.getAccessToken();

            if (isLoggedIn && !StringUtils.isNullOrEmpty(accessToken)) {
                Timber.d("New firebase token from Service...");
                // Unique work named "update_firebase_token" with REPLACE means a token that
                // arrives while an earlier upload is still queued cancels that upload, so only the
                // newest token is sent.
                WorkManager.getInstance(getApplicationContext())
                        .enqueueUniqueWork("update_firebase_token",
                                ExistingWorkPolicy.REPLACE,
                                UpdateFirebaseTokenWorker.createRequest(token));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        try {
            String type = null;
            String title = null;
            String body = null;
            String payload = null;

            if (remoteMessage.getData().get("type") != null) {
                type = remoteMessage.getData().get("type");
            }

            // Data keys win over the notification block: title and body are first taken from the
            // notification part, then overwritten by "title" and "body" data entries when present.
            // For example, notification title "A" plus data title "B" yields "B".
            if (remoteMessage.getNotification() != null) {
                title = remoteMessage.getNotification().getTitle();
                body = remoteMessage.getNotification().getBody();
            }

            if (remoteMessage.getData().get("title") != null) {
                title = remoteMessage.getData().get("title");
            }

            if (remoteMessage.getData().get("body") != null) {
                body = remoteMessage.getData().get("body");
            }

            if (remoteMessage.getData().get("payload") != null) {
                payload = remoteMessage.getData().get("payload");
            }

            Timber.d("Notification type: " + type);
            Timber.d("Notification title: " + title);
            Timber.d("Notification body: " + body);
            Timber.d("Notification payload: " + payload);

            // Test offers are checked first and skip the empty-payload check and the expiry logic;
            // handleTestOfferNotification catches its own parse errors.
            if (Objects.equals(type, "TEST_BOOKING_OFFER")) {
                handleTestOfferNotification(payload);
                // The newer home, while in front, tells its diagnostics page that the test offer came.
                if (getApplicationInstance().isInFront("HomeActivity")) {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.caltelin.driver.ACTION_TEST_BOOKING_OFFER_RECEIVED"));
                }
            } else if (Objects.equals(type, "NEW_BOOKING_OFFER")) {
                // A NEW_BOOKING_OFFER with a null or empty payload is dropped without any log
                // beyond the debug lines above.
                if (!StringUtils.isNullOrEmpty(payload)) {
                    handleBookingOfferNotification(title, body, payload);
                }
            } else if (!(getApplicationInstance().isInFront("HomeActivity") && LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent(type).putExtra("title", title).putExtra("body", body).putExtra("payload", payload)))) {
                // The newer home, while in front, takes the push kinds it handles; else the worker does.
                Bundle bundle = new Bundle();
                bundle.putString("payload", payload);
                bundle.putString("body", body);
                bundle.putString("title", title);
                bundle.putString("type", type);

                // LocalBroadcastManager.sendBroadcast returns true only when a registered receiver
                // matched the action. Work is therefore enqueued when the home screen is not in
                // front, or when no receiver listens for this type. Because of short-circuit
                // evaluation, no broadcast is sent while home is not in front. Plain enqueue gives
                // each message its own worker run.
                WorkManager.getInstance(getApplicationContext())
                        .enqueue(FirebaseMessageParserWorker.createRequest(title, type, body, payload));
            }
        } catch (Exception e) {
            // Any routing failure is logged and swallowed, so one malformed message does not crash
            // the messaging service.
            Timber.e(e);
        }
    }


    @Override
    public void handleIntent(Intent intent) {
        // super.handleIntent runs the normal Firebase dispatch first. The work below reads the raw
        // extras because, in the background, notification-style messages go to the system tray
        // without reaching onMessageReceived.
        super.handleIntent(intent);
        try {
            // Only background deliveries are recorded here; in the foreground the same message
            // reaches onMessageReceived.
            if (!getApplicationInstance().isForeground() && intent != null && intent.getExtras() != null) {
                Bundle data = intent.getExtras();
                boolean isNotification = NotificationParams.isNotification(data);
                Timber.d("Is notification -> " + isNotification);

                String type = data.getString("type");
                String payload = data.getString("payload");


                // Types other than the four listed here are not recorded on this path.
                if ("NEW_BOOKING_OFFER".equals(type)) {
                    saveBookingOffer(payload);
                } else if ("NEW_CHAT_MESSAGE".equals(type)) {
                    savePersistentMessage(intent, payload);
                } else if ("BOOKING_UNALLOCATED".equals(type)
                        || "BOOKING_CANCELLED".equals(type)) {
                    saveCancelledOrUnallocatedBooking(payload);
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Failed to handle notification when app in background!");
        }
    }


    private void saveBookingOffer(final String payload) {
        try {
            if (!StringUtils.isNullOrEmpty(payload)) {
                Timber.d("App in background, save offer detail...");

                // Save offer in session
                getSessionManager().updateBookingOffer(payload);

                // Parse Offer
                JSONObject offer = new JSONObject(payload);
                String bookingId = offer.getString("LocalId");

                // Log Analytics
                logBookingOfferEvent("app_booking_offer_notification_bg", bookingId);
            }
        } catch (Exception e) {
            Timber.e(e, "Error while saving booking offers in background!");
        }
    }


    private void logBookingOfferEvent(String event,
                                      String localId) {
        // Analytics failures are swallowed so that logging can never abort offer handling.
        try {
            getApplicationInstance()
                    .getCab9Analytics()
                    .logBookingOfferEvent(event, String.valueOf(localId));
        } catch (Exception ignore) {
        }
    }


    private void savePersistentMessage(final Intent intent, final String payload) {
        try {
            Timber.d("App in background, save persistent message...");
            // Only payloads that NotificationUtils marks as persistent are stored; others leave
            // the session untouched.
            boolean isPersistentMessage = NotificationUtils.isPersistentMessage(payload);
            if (isPersistentMessage) {
                Bundle data = intent.getExtras();

                // The saved text comes from "gcm.notification.body", the key that holds the
                // notification body in the raw message extras, not from the payload.
                String message = data.getString("gcm.notification.body");
                getSessionManager().savePersistentMessage(message);
            }
        } catch (Exception e) {
            Timber.e(e, "Error while saving persistent message in background!");
        }
    }


    private void saveCancelledOrUnallocatedBooking(final String payload) {
        try {
            Timber.d("App in background, save cancelled or unallocated booking id...");
            // A payload that is not JSON or has no "BookingId" throws here and is logged, and
            // nothing is saved.
            JSONObject object = new JSONObject(payload);
            String bookingId = object.getString("BookingId");
            getSessionManager().saveCancelledBookingId(bookingId);
        } catch (Exception e) {
            Timber.e(e, "Error while saving cancelled booking id in background!");
        }
    }


    /**
     * Forwards a still valid booking offer to the running offer screen, to the
     * foreground app, or shows it as a notification; expired offers are only logged.
     */
    private void handleBookingOfferNotification(final String title,
                                                final String body,
                                                final String notificationPayload) {
        try {
            Timber.d("Handle booking offer notification...");

            // A payload that fails to parse lands in the outer catch wrapped in
            // BookingOfferException. The received event below is logged before the expiry check,
            // so an expired offer counts as both received and expired.
            BookingOfferPayload offer =
                    NotificationUtils.parseBookingOfferPayload(notificationPayload);

            // Log Analytics
            logBookingOfferEvent("app_booking_offer_notification_received", String.valueOf(offer.getLocalId()));

            // Expires must be ISO-8601 instant text for Instant.parse. diff is the number of
            // milliseconds left: an expiry 20 s after now gives 20000, and an expiry already past
            // gives a negative number.
            Instant expires = Instant.parse(offer.getExpires());
            Instant now = Instant.now();
            Duration timeout = Duration.between(now, expires);
            long diff = timeout.toMillis();

            // if the offer is still valid
            if (diff > 0) {

                // if the offer screen is NOT already showing.
                if (!getApplicationInstance().isOfferNotificationActivityRunning()) {

                    // if app is NOT in foreground.
                    if (!getApplicationInstance().isForeground())
                        buildNotification(title, body, offer, notificationPayload);
                    else { // if app IS in foreground.
                        // In the foreground the offer is sent as a Bundle under "data" on action
                        // "new_booking_offer", the same shape handleTestOfferNotification sends.
                        Timber.d("Application in foreground, sent update...");
                        Bundle data = NotificationUtils.createBookingOfferBundle(offer);
                        Intent newBookingOfferIntent = new Intent("new_booking_offer");
                        newBookingOfferIntent.putExtra("data", data);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(newBookingOfferIntent);
                    }

                    // the offer screen is already showing.
                } else {
                    // An offer screen that is already open receives the parsed BookingOfferPayload
                    // itself under "booking_offer" on its own action, rather than a Bundle.
                    Timber.d("Already showing offer, update new...");
                    Intent intent = new Intent("com.caltelin.driverapp.ACTION_NEW_BOOKING_OFFER");
                    intent.putExtra("booking_offer", offer);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
            } else {

                // Log Analytics for expired offers
                logBookingOfferEvent("app_booking_offer_expired_received",
                        String.valueOf(offer.getLocalId()));

                // Logging purpose ONLY
                BookingOfferException bookingOfferException =
                        new BookingOfferException("Offer received after "
                                + (diff / 1000) + " sec(s)");
                // Example: an offer that expired 4500 ms before now gives diff -4500 and the text
                // "Offer received after -4 sec(s)", because integer division truncates toward
                // zero.
                Timber.e(bookingOfferException);
            }
        } catch (Exception e) {
            Timber.e(new BookingOfferException(e));
        }
    }




    private void buildNotification(String title,
                                   String body,
                                   BookingOfferPayload offer,
                                   String notificationPayload) {

        Timber.d("Create and show booking offer notification...");
        // Tapping the notification opens SplashScreenActivity with the type and raw payload, while
        // the full-screen intent below opens the offer screen directly.
        Intent splashIntent = new Intent(getApplicationContext(), SplashScreenActivity.class);
        splashIntent.putExtra("type", "NEW_BOOKING_OFFER");
        splashIntent.putExtra("payload", notificationPayload);
        PendingIntent splashPendingIntent;
        // FLAG_IMMUTABLE exists from API 23, so older devices get FLAG_UPDATE_CURRENT alone. That
        // flag replaces the extras of a matching earlier PendingIntent, so the latest payload is
        // delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            splashPendingIntent = PendingIntent.getActivity(this, 0, splashIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            splashPendingIntent = PendingIntent.getActivity(this, 0, splashIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Full screen offer screen
        Intent notificationIntent = BookingOfferNotificationActivity.newIntent(getApplicationContext(), offer);
        // SINGLE_TOP lets an offer screen already at the top receive the new intent instead of
        // stacking a second copy. NEW_TASK is required to start an activity from a service
        // context.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        PendingIntent pendingIntent;
        // Reusing request code 0 from the splash intent still yields a separate PendingIntent,
        // because the two intents target different activities.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // custom sound
        Uri soundUri = Uri
                .parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.booking_offer_sound);

        // Max priority, call category and a full-screen intent let the offer open over other apps
        // where the system allows full-screen intents. On API 26 and up, sound and importance come
        // from the channel named by booking_offer_channel_id rather than from these builder
        // settings.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),
                getString(R.string.booking_offer_channel_id))

                .setSmallIcon(R.drawable.ic_notifications_launcher)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentTitle(title)
                .setContentText(body)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(splashPendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setSound(soundUri)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(pendingIntent, true);

        try {
            //Sets the time limit after which the notification is removed from the system,
            //here the time left until the offer expires.
            Instant offerExpireTime = Instant.parse(offer.getExpires());
            Instant now = Instant.now();
            Duration timeout = Duration.between(now, offerExpireTime);
            long diff = timeout.toMillis();
            builder.setTimeoutAfter(diff);
        } catch (Exception ignore) {
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // The fixed id 1001 makes each new offer notification replace the previous one instead of
        // piling up.
        notificationManager.notify(1001, builder.build());
    }


    /**
     * Test offers bypass the expiry and foreground checks and are always broadcast in the
     * foreground offer shape, whether or not a receiver is registered.
     */
    private void handleTestOfferNotification(final String notificationPayload) {
        try {
            Timber.d("Test notification received...");
            BookingOfferPayload testOffer =
                    NotificationUtils.parseBookingOfferPayload(notificationPayload);
            Bundle bundle = NotificationUtils.createBookingOfferBundle(testOffer);
            Intent newBookingOfferIntent = new Intent("new_booking_offer");
            newBookingOfferIntent.putExtra("data", bundle);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(newBookingOfferIntent);
        } catch (Exception e) {
           Timber.e(e);
        }
    }
}
