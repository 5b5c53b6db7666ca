/*
 * Exercises the app's handling of Firebase pushes that arrive after sign-in, with the login screen
 * stopped and the keyguard locked. Offer pushes carry payloads the server builds for offers it
 * records. Each offer test reads the one posted notification, takes its full-screen intent and
 * builds the offer activity from it. Offer states such as Read, Accepted and Rejected are then
 * read back from the account's offers map. Other push types must start AlertDialogActivity, which
 * startedAlert finds among the activities the application started. The last tests check the unseen
 * chat count in preferences and the upload of a new push token through WorkManager.
 */
package com.caltelin.driverapp.common.services

import android.app.KeyguardManager
import android.app.NotificationManager
import androidx.appcompat.app.AlertDialog
import android.content.Intent
import android.os.Looper
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.caltelin.driverapp.common.activities.AlertDialogActivity
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.widget.TextView
import com.caltelin.driver.ui.login.LoginActivity
import com.caltelin.driverapp.bookings.offer.BookingOfferNotificationActivity
import com.excel.cab9.driversapp.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.handlePushesAtOnce
import testing.signIn
import testing.texts
import testing.waitFor

/**
 * Pushes while the app is in the background: a booking offer's notification opens the full-screen
 * offer; other messages go through the parser work, such as an alert shown in a popup.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    /**
     * The server's account for the signed-in driver. The tests read its offers, devices and states
     * from here.
     */
    private val account = Backend.server.account("driver@example.com")
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signedInThenAway() {
        handlePushesAtOnce()
        // Signs in through the login screen, then pauses and stops it so no app screen is in front
        // when pushes arrive.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        signIn(login.get())
        login.pause().stop()
        // The phone is locked: the offer shows over the lock screen.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    }

    /**
     * The defaults describe a booking offer push, so offer tests pass only the payload. Other
     * tests pass all four values, and null for each makes an empty push.
     */
    private fun push(payload: String?, type: String? = "NEW_BOOKING_OFFER", title: String? = "New booking", body: String? = "1 High Street") =
        testing.push(type, payload, title, body)

    private fun openOffer(): BookingOfferNotificationActivity {
        // single() makes every offer test require exactly one posted notification, and it must be
        // on the booking offer channel.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.booking_offer_channel_id), notification.channelId)
        // The offer screen is built from the intent saved in the notification's full-screen
        // PendingIntent, which is how it opens over a locked phone.
        val offerIntent = shadowOf(notification.fullScreenIntent).savedIntent
        return Robolectric.buildActivity(BookingOfferNotificationActivity::class.java, offerIntent).setup().get()
    }

    @Test
    fun theOfferIsShownAndAccepted() {
        // addOffer returns the push payload for a new offer: pickup, destination, seconds left (60
        // here) and a price. The OfferId inside it is the key into account.offers.
        val payload = Backend.server.addOffer(account, "1 High Street", "Station Road", 60, 18.5)
        val offerId = JSONObject(payload).getString("OfferId")
        push(payload)
        val offer = openOffer()
        // The server marks the offer Read once the screen has shown it, before any button is used.
        waitFor { account.offers[offerId] == "Read" }
        // The price 18.5 must appear formatted as £18.50.
        assertTrue(texts(offer.window.decorView).containsAll(listOf("1 High Street", "Station Road", "£18.50")))
        offer.findViewById<View>(R.id.ll_accept_offer)!!.performClick()
        waitFor { account.offers[offerId] == "Accepted" }
        // After acceptance the start-later view shows and the action buttons hide. The view is
        // awaited because the change follows the server's answer.
        waitFor { offer.findViewById<View>(R.id.fl_start_later)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, offer.findViewById<View>(R.id.rl_offer_action_btns)!!.visibility)
    }

    @Test
    fun anOfferCountsDownAndClosesWhenItRunsOut() {
        // This offer has 4 seconds left.
        push(Backend.server.addOffer(account, "1 High Street", "Station Road", 4))
        val offer = openOffer()
        // The time left shows as minutes and seconds.
        val timeLeft = Regex("00:0[0-3]")
        // The timer may first read 00:04. The class 0-3 accepts only readings after at least one
        // tick, so this waits until the countdown has started.
        waitFor { texts(offer.window.decorView).any { it.matches(timeLeft) } }
        assertTrue(texts(offer.window.decorView).any { it.matches(timeLeft) })
        assertFalse(offer.isFinishing)
        // Advancing five seconds passes the 4-second limit, so the screen must now be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        assertTrue(offer.isFinishing)
    }

    @Test
    fun anExpiredOfferIsNotShownAndANewOneReplacesTheOneShowing() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // An offer with minus five seconds left has already expired, so no notification may be
        // posted for it.
        push(Backend.server.addOffer(account, "3 Late Road", "Nowhere", -5))
        assertTrue(notifications.allNotifications.isEmpty())

        push(Backend.server.addOffer(account, "1 High Street", "Station Road", 60))
        val offer = openOffer()
        // The second offer arrives while the first offer's screen is still open.
        push(Backend.server.addOffer(account, "8 Park Lane", "Airport", 60))
        waitFor { "8 Park Lane" in texts(offer.window.decorView) }
        assertTrue(texts(offer.window.decorView).containsAll(listOf("8 Park Lane", "Airport")))
        // No second notification: the screen showing took the new offer.
        assertEquals(1, notifications.allNotifications.size)
    }

    @Test
    fun anOfferIsAcceptedByVoice() {
        // The phone has a speech recognition service.
        val recognizer = android.content.pm.ResolveInfo().apply {
            serviceInfo = android.content.pm.ServiceInfo().apply { packageName = "speech.example"; name = "speech.example.Recognizer" }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(android.speech.RecognitionService.SERVICE_INTERFACE), recognizer)
        val payload = Backend.server.addOffer(account, "1 High Street", "Station Road", 60)
        val offerId = JSONObject(payload).getString("OfferId")
        push(payload)
        openOffer()
        val heard = android.os.Bundle().apply {
            putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("yes I accept"))
        }
        shadowOf(org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard)
        waitFor { account.offers[offerId] == "Accepted" }
        assertEquals("Accepted", account.offers[offerId])
    }

    @Test
    fun aSpokenWordThatOnlyHoldsNoDoesNotRejectTheOffer() {
        val recognizer = android.content.pm.ResolveInfo().apply {
            serviceInfo = android.content.pm.ServiceInfo().apply { packageName = "speech.example"; name = "speech.example.Recognizer" }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(android.speech.RecognitionService.SERVICE_INTERFACE), recognizer)
        val payload = Backend.server.addOffer(account, "1 High Street", "Station Road", 60)
        val offerId = JSONObject(payload).getString("OfferId")
        push(payload)
        openOffer()
        // Waiting for Read first means the final check compares against the state the screen set,
        // not against an unread offer.
        waitFor { account.offers[offerId] == "Read" }
        val heard = android.os.Bundle().apply {
            // "know" contains the letters n-o but is not the word no, so this phrase must not
            // count as a refusal.
            putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("I don't know"))
        }
        shadowOf(org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard)
        // The wait for Rejected gives a wrongful rejection time to reach the server. The assertion
        // then requires the offer to still be Read.
        waitFor { account.offers[offerId] == "Rejected" }
        assertEquals("Read", account.offers[offerId])
    }

    @Test
    fun withoutReasonsToChooseARejectionIsConfirmedFirst() {
        val payload = Backend.server.addOffer(account, "1 High Street", "Station Road", 60)
        val offerId = JSONObject(payload).getString("OfferId")
        push(payload)
        val offer = openOffer()
        // With no rejection reasons to choose from, the first tap on reject only turns its label
        // into the confirm title.
        offer.findViewById<View>(R.id.fl_reject_offer)!!.performClick()
        assertEquals(offer.getString(R.string.title_confirm), offer.findViewById<TextView>(R.id.lbl_reject_offer)!!.text.toString())
        // Nothing is sent before the driver confirms.
        waitFor { account.offers[offerId] == "Read" }
        assertEquals("Read", account.offers[offerId])
        // The second tap is the confirmation: the server records Rejected and the screen finishes.
        offer.findViewById<View>(R.id.fl_reject_offer)!!.performClick()
        waitFor { account.offers[offerId] == "Rejected" }
        waitFor { offer.isFinishing }
    }

    /** The popup the parser work asked Android to open, if any. */
    private fun startedAlert(): Intent? {
        // Each read of nextStartedActivity removes that start from the record. The loop therefore
        // keeps taking starts until an AlertDialogActivity start appears or waitFor stops. The
        // last value read is returned only if it is that popup.
        var started: Intent? = null
        waitFor { started = shadowOf(app).nextStartedActivity; started?.component?.className == AlertDialogActivity::class.java.name }
        return started?.takeIf { it.component?.className == AlertDialogActivity::class.java.name }
    }

    @Test
    fun aShiftTimeoutAlertIsShownInAPopupThatTheDriverCloses() {
        // A shift timeout push with an empty JSON payload. Its title and body must become the
        // dialog's title and message.
        push("{}", "SHIFT_TIMEOUT_ALERT", "Shift ending", "Your shift ends in 10 minutes")
        val alert = Robolectric.buildActivity(AlertDialogActivity::class.java, startedAlert()).setup().get()
        // The popup activity shows an AlertDialog, which is taken from Robolectric's latest dialog
        // rather than looked up through the activity.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Shift ending", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("Your shift ends in 10 minutes", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button closes the popup, and after the idle the activity must be finishing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(alert.isFinishing)
    }

    @Test
    fun aClosedShiftTakesTheDriverOfflineAndSaysSo() {
        // The driver's state was loaded by the main screen, now behind another app.
        val main = testing.openMainFromSplash()
        // The main screen is opened from the splash screen and the driver's mobile state is
        // awaited, so there is a status for the push to change.
        waitFor { (app as com.caltelin.ApplicationClass).mobileState != null }
        main.pause().stop()
        push("{}", "SHIFT_CLOSED_ALERT", "Shift closed", "Your shift was closed by the office")
        assertEquals("Your shift was closed by the office", startedAlert()?.getStringExtra("message"))
        // After the push, both the in-memory mobile state and the stored driver_status must read
        // Offline.
        assertEquals("Offline", (app as com.caltelin.ApplicationClass).mobileState.driverStatus)
        assertEquals("Offline", SharedPreferencesRepository.getInstance(app).getStringValue("driver_status"))
        main.destroy()
    }

    @Test
    fun aForcedBreakOrAnUnknownMessageIsShownInAPopupAndAnEmptyOneShowsNothing() {
        push("{}", "DRIVER_FORCED_BREAK", "On break", "You were put on a break")
        assertEquals("You were put on a break", startedAlert()?.getStringExtra("message"))
        push("{}", "SOMETHING_NEW", "News", "A new rule from Monday")
        assertEquals("A new rule from Monday", startedAlert()?.getStringExtra("message"))
        // A push with no type, payload, title or body must start no popup, so startedAlert returns
        // null after its wait.
        push(null, null, null, null)
        assertNull(startedAlert())
    }

    @Test
    fun anOrdinaryChatMessageCountsAsUnseenAndIsNotKeptAsPersistent() {
        push("""{"Type":"Chat"}""", "NEW_CHAT_MESSAGE", "Dispatch", "Call the office")
        // Chat counts live in SessionManager's preferences file, opened here in private mode (0).
        val preferences = app.getSharedPreferences(com.caltelin.driver.settings.SessionManager.PREFERENCES, 0)
        // Waits for the key to appear, then requires a count of exactly 1 for the single chat
        // push.
        waitFor { preferences.contains("unseen_chat_count") }
        assertEquals(1, preferences.getInt("unseen_chat_count", 0))
        assertTrue(com.caltelin.driver.settings.SessionManager.getInstance(app).getPersistentMessages().isEmpty())
    }

    @Test
    fun aNewPushTokenIsRegisteredWithTheServer() {
        // Firebase gives the app a new token: its upload waits for the network, then adds the device.
        Robolectric.buildService(Cab9FirebaseMessagingService::class.java).create().get().onNewToken("push-token-2")
        // The token upload is enqueued as unique work named update_firebase_token, and single()
        // requires exactly one such request.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("update_firebase_token").get().single()
        // Marking its constraints as met lets the test WorkManager run the work now. After that
        // the server must list the token among the account's devices.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        waitFor { account.devices.containsKey("push-token-2") }
        assertTrue(account.devices.containsKey("push-token-2"))
    }
}
