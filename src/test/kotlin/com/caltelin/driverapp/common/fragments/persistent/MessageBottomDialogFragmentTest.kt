/*
 * Drives the app's Firebase messaging service with chat pushes and checks the persistent-message
 * sheet on the main screen. Each test opens a main activity controller and builds a push intent.
 * It runs the service's start command with that intent, then idles the main looper so the
 * service's work reaches the activity. The sheet is found by its fragment tag, and its list is
 * read once the RecyclerView has children. The @After step takes whatever controller a test stored
 * down through pause, stop and destroy.
 */
package com.caltelin.driverapp.common.fragments.persistent

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.settings.SessionManager
import com.caltelin.driverapp.common.activities.MainActivity
import com.caltelin.driverapp.common.services.Cab9FirebaseMessagingService
import com.excel.cab9.driversapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testing.Backend
import testing.handlePushesAtOnce
import testing.openMainController
import testing.texts
import testing.waitFor

/** The dispatcher's persistent message: its sheet on the main screen stays until the driver answers it. */
@RunWith(RobolectricTestRunner::class)
class MessageBottomDialogFragmentTest {
    /** The app is pointed at the stand-in server before it starts. */
    private val server = Backend.server
    private val app = RuntimeEnvironment.getApplication()
    private var main: ActivityController<MainActivity>? = null

    @Before
    fun pushesRunAtOnce() {
        // Called before every test, so its effect is in place ahead of the first push().
        handlePushesAtOnce()
    }

    @After
    fun closeMain() {
        main?.pause()?.stop()?.destroy()
    }

    /** Firebase hands the dispatcher's chat push to the app's messaging service. */
    private fun push(body: String, payload: String) {
        // Builds the intent Firebase would deliver. The action is the messaging event, and type
        // and payload are data extras. The gcm.notification.* extras carry the title and the body,
        // and the tests later look for that body in the sheet's list.
        val message = Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("type", "NEW_CHAT_MESSAGE").putExtra("payload", payload)
            .putExtra("gcm.notification.title", "Dispatch").putExtra("gcm.notification.body", body)
        // The service is created and handed the intent through startCommand with flags 0 and start
        // id 1. Idling the main looper afterwards lets posted work run before the caller looks for
        // the sheet.
        Robolectric.buildService(Cab9FirebaseMessagingService::class.java, message).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Looks the sheet up by MessageBottomDialogFragment.TAG. Null means no sheet is shown, and the
     * tests use that to assert the sheet is gone or never opened.
     */
    private fun MainActivity.sheet() = supportFragmentManager.findFragmentByTag(MessageBottomDialogFragment.TAG) as MessageBottomDialogFragment?

    @Test
    fun aPersistentMessageThatComesWhileTheMainScreenIsInFrontStaysUntilAcknowledged() {
        main = openMainController()
        // A payload Type of Persistent is what separates this push from the Chat push in the other
        // test, which must show no sheet.
        push("Please call the office", """{"Type":"Persistent"}""")
        val sheet = main!!.get().sheet()!!
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.list_persistent_message)!!
        // The list's rows are awaited before their texts are compared, since they may not be laid
        // out as soon as the sheet exists.
        waitFor { list.childCount > 0 }
        assertEquals(listOf("Please call the office"), texts(list))
        // The sheet must not be cancelable, so it cannot be dismissed without an answer.
        assertTrue(!sheet.isCancelable)

        // The acknowledge control is found by its string resource text. single() fails if no view,
        // or more than one view, shows that text.
        testing.textViews(sheet.requireView()).single { it.text == app.getString(R.string.persistent_message_acknowledge) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the click and an idle, acknowledging must both remove the sheet and empty the
        // persistent messages kept by SessionManager.
        assertNull(main!!.get().sheet())
        assertTrue(SessionManager.getInstance(app).getPersistentMessages().isEmpty())
    }

    @Test
    fun anOrdinaryChatMessageShowsNoSheetAndAKeptOneShowsWhenTheMainScreenOpens() {
        main = openMainController()
        push("On my way", """{"Type":"Chat"}""")
        assertNull(main!!.get().sheet())
        // The main screen is sent to the background before the second push, so the persistent
        // message arrives while no main screen is in front.
        main!!.pause().stop()
        push("Road closed at the station", """{"Type":"Persistent"}""")
        // Starting and resuming the same controller must now show the kept message. The idle lets
        // the sheet's fragment transaction run.
        main!!.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val list = main!!.get().sheet()!!.requireView().findViewById<RecyclerView>(R.id.list_persistent_message)!!
        waitFor { list.childCount > 0 }
        assertEquals(listOf("Road closed at the station"), texts(list))
    }
}
